/*
 * Stand-in for Google Mobile Ads' listener of an interstitial: the callbacks the app overrides,
 * doing nothing by default.
 */
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdLoaded() {
    }

    public void onAdOpened() {
    }

    public void onAdClosed() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }
}
