package com.norvenex.noob.skinsmcpe.dop;

import android.content.Context;

public class SizeScreen {
    // screen height in pixels
    public static int getPxH(Context context) {
        // Read from the current resources, so height and width swap when the screen turns.
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    // screen width in pixels
    public static int getPxW(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
