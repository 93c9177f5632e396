// Stand-in for the AppLovin SDK: the SDK instance of an app, its targeting data and its native ad service.
package com.applovin.sdk;

import android.content.Context;

import com.applovin.nativeAds.AppLovinNativeAdService;

public class AppLovinSdk {

    private static AppLovinSdk instance;

    private final Context context;
    private final AppLovinTargetingData targetingData = new AppLovinTargetingData();
    private final AppLovinNativeAdService nativeAdService;

    private AppLovinSdk(Context context) {
        this.context = context;
        this.nativeAdService = new AppLovinNativeAdService(context);
    }

    public static void initializeSdk(Context context) {
        // This only makes the instance; the real SDK's initialization also starts its services.
        getInstance(context);
    }

    /**
     * One instance per application.
     */
    public static synchronized AppLovinSdk getInstance(Context context) {
        Context app = context.getApplicationContext();
        if (instance == null || instance.context != app) {
            instance = new AppLovinSdk(app);
        }
        return instance;
    }

    public AppLovinTargetingData getTargetingData() {
        return targetingData;
    }

    public AppLovinNativeAdService getNativeAdService() {
        return nativeAdService;
    }
}
