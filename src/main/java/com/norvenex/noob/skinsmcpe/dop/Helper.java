package com.norvenex.noob.skinsmcpe.dop;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

public class Helper {
    /**
     * True when the package is installed on the device.
     */
    public static boolean checkAppInDevice(Context context, String packageName) {
        try {
            // Flags 0 only checks that the package exists; NameNotFoundException means it is not
            // installed.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Starts the package's launcher activity; a package without one opens nothing.
     */
    public static void openApp(Context context, String packageName) {
        // Null when the package has no launcher activity or is not installed.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent != null)
            context.startActivity(intent);
    }
}
