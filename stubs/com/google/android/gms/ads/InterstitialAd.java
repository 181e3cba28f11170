/*
 * Stand-in for Google Mobile Ads' interstitial, which no registry here serves. No network and no
 * ad content: a load succeeds on the main thread's next turn, and showing a loaded ad reports it
 * opened and then closed, so the app's own ad code runs its real paths.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

public class InterstitialAd {

    private static final int LOADED = 1;
    private AdListener listener;
    private boolean loaded;
    private final Handler handler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            loaded = true;
            if (listener != null)
                listener.onAdLoaded();
            return true;
        }
    });

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        // Always succeeds on the main thread's next turn; the library fetches and may fail.
        handler.sendEmptyMessage(LOADED);
    }

    public boolean isLoading() {
        return handler.hasMessages(LOADED);
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        if (!loaded)
            return;
        loaded = false;
        Log.i("InterstitialAd", "shown");
        if (listener != null) {
            listener.onAdOpened();
            listener.onAdClosed();
        }
    }
}
