// Stand-in for the Google Mobile Ads SDK: ads load from this process, never from a server.
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.reward.RewardedVideoAd;

import java.util.Map;
import java.util.WeakHashMap;

public final class MobileAds {
    static volatile boolean noFill = false;
    private static final Map<Context, RewardedVideoAd> rewardedVideoAds = new WeakHashMap<>();

    private MobileAds() {
    }

    /**
     * One rewarded video ad per context.
     */
    public static synchronized RewardedVideoAd getRewardedVideoAdInstance(Context context) {
        RewardedVideoAd ad = rewardedVideoAds.get(context);
        if (ad == null) {
            ad = new RewardedVideoAd();
            rewardedVideoAds.put(context, ad);
        }
        return ad;
    }

    /**
     * Until called with false, every load answers no fill (a test's switch).
     */
    public static void setNoFill(boolean noFill) {
        MobileAds.noFill = noFill;
    }

    public static boolean isNoFill() {
        return noFill;
    }
}
