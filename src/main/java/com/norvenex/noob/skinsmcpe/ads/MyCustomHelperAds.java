/*
 * Keeps one interstitial ad and one rewarded video ad in static fields, loading them with the
 * Google Mobile Ads SDK and showing them on demand. adsShow and showRewardedAds create their ad
 * through createAds or createRewardedAds when none exists yet, show it when it is loaded, and
 * otherwise start a load. The ad listeners load a new ad after each close, and retry failed loads
 * through reloadAd and reloadRewardedAd up to three times. Rewarded events go to the single stored
 * RewardedListener, and rewardedLoad records whether a rewarded video is ready.
 */
package com.norvenex.noob.skinsmcpe.ads;

import android.content.Context;

import com.norvenex.noob.skinsmcpe.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

public class MyCustomHelperAds {
    private static InterstitialAd myInter;
    private static RewardedVideoAd mRewardedVideoAd;
    private static RewardedListener listener;
    /**
     * Counts consecutive failed interstitial loads; it is reset on a successful load and when the
     * retry cap is reached.
     */
    static int countLoad = 0;
    static int countLoadRewarded = 0;
    public static boolean rewardedLoad = false;
    /**
     * When no ad exists yet, this call only creates the ad and starts loading it, so nothing is
     * shown until a later call finds it loaded.
     */
    public static void adsShow(Context context){
        if(myInter!=null){
            if (myInter.isLoaded()) {
                myInter.show();
            } else {
                if (!myInter.isLoading()) {
                    myInter.loadAd(new AdRequest.Builder().build());
                }
            }
        }else{
            createAds(context);
        }
    }
    public static void createAds(Context context){
        myInter = new InterstitialAd(context);
        myInter.setAdUnitId(context.getString(R.string.admob_int_id));
        myInter.loadAd(new AdRequest.Builder().build());
        myInter.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                countLoad = 0;
                super.onAdLoaded();
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
            }

            @Override
            public void onAdClosed() {
                // Requests a fresh ad after each close so the next adsShow call can show one.
                myInter.loadAd(new AdRequest.Builder().build());
            }

            @Override
            public void onAdFailedToLoad(int i) {
                reloadAd();
            }
        });
    }
    /**
     * Trace: failures raise countLoad 0→1→2→3 with a new request each time, and a fourth failure
     * resets it to 0 without loading. That gives at most three automatic retries, after which the
     * next adsShow call restarts loading.
     */
    public static void reloadAd(){
        if(countLoad<3){
            countLoad++;
            myInter.loadAd(new AdRequest.Builder().build());
        }else{
            countLoad = 0;
        }
    }
    public static void createRewardedAds(Context context,RewardedListener mListener){
        listener = mListener;
        // The SDK hands out a shared rewarded ad instance, so calling this again replaces its
        // listener rather than adding another ad.
        mRewardedVideoAd = MobileAds.getRewardedVideoAdInstance(context);
        loadRewardedVideoAd(context);
        mRewardedVideoAd.setRewardedVideoAdListener(new RewardedVideoAdListener() {
            @Override
            public void onRewardedVideoAdLoaded() {
                // The callbacks use the stored listener without a null check, so a non-null
                // listener must be supplied before any event arrives.
                listener.onLoad();
                rewardedLoad = true;
                countLoadRewarded = 0;
            }

            @Override
            public void onRewardedVideoAdOpened() {

            }

            @Override
            public void onRewardedVideoStarted() {

            }

            @Override
            public void onRewardedVideoAdClosed() {
                // The flag is cleared before notifying the caller, and a new video is loaded for
                // the next show.
                rewardedLoad = false;
                listener.onClosed();
                loadRewardedVideoAd(context);
            }

            @Override
            public void onRewarded(RewardItem rewardItem) {
                listener.onRewarded();
            }

            @Override
            public void onRewardedVideoAdLeftApplication() {

            }

            @Override
            public void onRewardedVideoAdFailedToLoad(int i) {
                reloadRewardedAd(context);
            }

            @Override
            public void onRewardedVideoCompleted() {
            }
        });
    }
    public static void showRewardedAds(Context context){
        if(mRewardedVideoAd!=null){
            if(mRewardedVideoAd.isLoaded()){
                mRewardedVideoAd.show();
            }else{
                loadRewardedVideoAd(context);
            }
        }else{
            // Reuses whatever listener an earlier createRewardedAds call stored.
            createRewardedAds(context,listener);
        }
    }
    private static void loadRewardedVideoAd(Context context) {
        mRewardedVideoAd.loadAd(context.getResources().getString(R.string.admob_rew_id),
                new AdRequest.Builder().build());
    }
    /**
     * Uses the same cap of three retries as reloadAd, counted separately in countLoadRewarded.
     */
    public static void reloadRewardedAd(Context context){
        if(countLoadRewarded<3){
            countLoadRewarded++;
            loadRewardedVideoAd(context);
        }else{
            countLoadRewarded = 0;
        }
    }
    public interface RewardedListener{
        void onClosed();
        void onRewarded();
        void onLoad();
    }
}
