// Stand-in for the Google Mobile Ads SDK: a rewarded video, loaded for an ad unit and watched to the end.
package com.google.android.gms.ads.reward;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;

public final class RewardedVideoAd {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private RewardedVideoAdListener listener;
    private AdRequest adRequest;
    /**
     * The ad unit of the loaded video; null while none is loaded.
     */
    private String loadedAdUnitId;

    public RewardedVideoAd() {
    }

    public void setRewardedVideoAdListener(RewardedVideoAdListener listener) {
        this.listener = listener;
    }

    public void loadAd(final String adUnitId, AdRequest adRequest) {
        this.adRequest = adRequest;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (MobileAds.isNoFill()) {
                    listener.onRewardedVideoAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
                } else {
                    loadedAdUnitId = adUnitId;
                    listener.onRewardedVideoAdLoaded();
                }
            }
        });
    }

    /**
     * The request of the last load.
     */
    public AdRequest getAdRequest() {
        return adRequest;
    }

    public boolean isLoaded() {
        return loadedAdUnitId != null;
    }

    /**
     * Plays the loaded video through; without one nothing happens.
     */
    public void show() {
        final String adUnitId = loadedAdUnitId;
        if (adUnitId == null) {
            return;
        }
        loadedAdUnitId = null;
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onRewardedVideoAdOpened();
                listener.onRewardedVideoStarted();
                listener.onRewarded(new RewardItem(adUnitId, 1));
                listener.onRewardedVideoAdClosed();
            }
        });
    }
}
