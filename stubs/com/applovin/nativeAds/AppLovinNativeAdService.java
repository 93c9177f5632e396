// Stand-in for the AppLovin SDK: loads native ads for the app; a load answers later on the main thread.
package com.applovin.nativeAds;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class AppLovinNativeAdService {

    private static volatile boolean noFill;
    private static volatile boolean emptyList;

    private final Context context;

    public AppLovinNativeAdService(Context context) {
        this.context = context;
    }

    /**
     * Makes the following loads answer no fill (error 204).
     */
    public static void setNoFill(boolean noFill) {
        // A test switch; the AppLovin SDK has no such setter.
        AppLovinNativeAdService.noFill = noFill;
    }

    /**
     * Makes the following loads answer an empty ad list.
     */
    public static void setEmptyList(boolean emptyList) {
        AppLovinNativeAdService.emptyList = emptyList;
    }

    public void loadNativeAds(final int count, final AppLovinNativeAdLoadListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (noFill) {
                listener.onNativeAdsFailedToLoad(204);
                return;
            }
            List<AppLovinNativeAd> ads = new ArrayList<>();
            for (int i = 1; i <= count && !emptyList; i++) {
                ads.add(new AppLovinNativeAd(context.getPackageName(), i));
            }
            listener.onNativeAdsLoaded(ads);
        });
    }
}
