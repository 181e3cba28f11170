/*
 * Stand-in for Google Mobile Ads' rewarded video, which no registry here serves. No network and no
 * video: a load succeeds on the main thread's next turn, and showing a loaded ad reports it opened,
 * started, rewarded, completed and closed, so the app gives its reward through its own code.
 */
package com.google.android.gms.ads.reward;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;

public class RewardedVideoAd {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private RewardedVideoAdListener listener;
    private boolean loaded;

    public void setRewardedVideoAdListener(RewardedVideoAdListener listener) {
        this.listener = listener;
    }

    public void loadAd(String adUnitId, AdRequest request) {
        // Ignores the unit id and request and never fails, unlike the library.
        handler.post(new Runnable() {
            @Override
            public void run() {
                loaded = true;
                if (listener != null)
                    listener.onRewardedVideoAdLoaded();
            }
        });
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        if (!loaded || listener == null)
            return;
        loaded = false;
        listener.onRewardedVideoAdOpened();
        listener.onRewardedVideoStarted();
        listener.onRewarded(new RewardItem());
        listener.onRewardedVideoCompleted();
        listener.onRewardedVideoAdClosed();
    }
}
