/*
 * A static facade over a single current WelviToContext. The app sets listeners, test mode and
 * targeting params on it and calls initializeSDK to replace it with a context tied to an activity.
 * It then shows and queries ads by type name through that context's managers. Each type constant
 * is one bit, so a mask combines them. Lifecycle calls fan out to the four interstitial-style
 * managers of the current context.
 */
package co.welvito.init;

import android.app.Activity;

import co.welvito.common.ProviderUpdateAction;
import co.welvito.common.WelviToContext;
import co.welvito.interstitialads.InterstitialAdProviderPopulateBase;
import co.welvito.interstitialads.InterstitialAdsManager;
import co.welvito.interstitialads.InterstitialListener;
import co.welvito.interstitialads.rewarded.RewardedAdProviderPopulate;
import co.welvito.interstitialads.rewarded.RewardedAdValues;
import co.welvito.logger.AdsATALog;
import co.welvito.nativeads.NativeAdsManager;
import co.welvito.nativeads.OnNativeAdsAvailabilityListener;

/**
 * The SDK's entry point. initializeSDK builds a waterfall for each ad type set in the mask.
 */
public final class WelviTo {
    /**
     * Example: IMAGE | REWARDED is 9, so initializeSDK builds only the image and reward
     * waterfalls.
     */
    public static final int IMAGE = 1;
    public static final int VIDEO = 2;
    public static final int INTERSTITIAL = 4;
    public static final int REWARDED = 8;
    public static final int NATIVE = 0x10;
    public static final int BANNER = 0x20;

    /**
     * Starts with no activity, so the setters and getWelviToContext work before initializeSDK.
     * initializeSDK swaps it for a new context that inherits from this one.
     */
    private static WelviToContext aContext = new WelviToContext(null, null);
    /**
     * Kept across re-initializations: a later initializeSDK without the NATIVE bit leaves the
     * manager built earlier, bound to the context of that earlier call.
     */
    private static NativeAdsManager nativeAdsManager;

    public static WelviToContext getWelviToContext() {
        return aContext;
    }

    /**
     * The banner bit needs no waterfall: BannerAdContainer reads its settings itself.
     */
    public static void initializeSDK(Activity activity, String appKey, int adTypes) {
        AdsATALog.i(String.format("WelviToSDK: initializeSDK(%s, %d)", appKey, adTypes));
        // The new context is built from the old one before any waterfall is made, so the listeners
        // and targeting params are in place when providers start loading.
        aContext = new WelviToContext(activity, aContext);
        if ((adTypes & IMAGE) != 0) {
            aContext.getImageAdsManager().createProviderPriorityLists("image",
                    new InterstitialAdProviderPopulateBase(aContext, "image"));
        }
        if ((adTypes & VIDEO) != 0) {
            aContext.getVideoAdsManager().createProviderPriorityLists("video",
                    new InterstitialAdProviderPopulateBase(aContext, "video"));
        }
        if ((adTypes & INTERSTITIAL) != 0) {
            aContext.getInterstitialAdsManager().createProviderPriorityLists("interstitial",
                    new InterstitialAdProviderPopulateBase(aContext, "interstitial"));
        }
        if ((adTypes & REWARDED) != 0) {
            // The rewarded type's name here is "reward", the same name getManager and the listener
            // use.
            aContext.getRewardedAdsManager().createProviderPriorityLists("reward",
                    new RewardedAdProviderPopulate(aContext));
        }
        if ((adTypes & NATIVE) != 0) {
            nativeAdsManager = new NativeAdsManager(aContext);
            nativeAdsManager.createProviderPriorityList();
        }
    }

    /**
     * The native ads' manager, made by initializeSDK with the NATIVE bit; null before that.
     */
    public static NativeAdsManager getNativeAdsManager() {
        return nativeAdsManager;
    }

    /**
     * Any name other than image, video and reward, including "interstitial" and unknown names,
     * falls through to the interstitial manager.
     */
    private static InterstitialAdsManager getManager(String adType) {
        switch (adType) {
            case "image":
                return aContext.getImageAdsManager();
            case "video":
                return aContext.getVideoAdsManager();
            case "reward":
                return aContext.getRewardedAdsManager();
            default:
                return aContext.getInterstitialAdsManager();
        }
    }

    public static void showInterstitialAd() {
        aContext.getInterstitialAdsManager().showInterstitial();
    }

    public static void showInterstitialAd(String adType) {
        getManager(adType).showInterstitial(adType);
    }

    public static boolean isAvailableAd(String adType) {
        return getManager(adType).isAvailable(adType);
    }

    public static void setInterstitialListener(InterstitialListener listener) {
        aContext.setInterstitialListener(listener);
    }

    public static void setOnNativeAdsAvailabilityListener(OnNativeAdsAvailabilityListener listener) {
        aContext.setOnNativeAdsAvailabilityListener(listener);
    }

    public static void setLogging(boolean logging) {
        AdsATALog.setLogEnabled(logging);
    }

    public static boolean isLoggingEnabled() {
        return AdsATALog.logEnabled;
    }

    public static void setTestMode(boolean testMode) {
        aContext.setTestMode(testMode);
    }

    /**
     * Names the providers read: age, gender, birthday ("dd.MM.yyyy"), latitude, longitude,
     * keywords, interests. Set them before initializeSDK: providers read them when they load.
     */
    public static void setTargetingParam(String name, String value) {
        aContext.setTargetingParam(name, value);
    }

    public static RewardedAdValues getRewardedAdValues() {
        return aContext.getCurrencySettings();
    }

    public static void onResume(Activity activity) {
        updateProviders(ProviderUpdateAction.RESUME, activity);
    }

    public static void onPause(Activity activity) {
        updateProviders(ProviderUpdateAction.PAUSE, activity);
    }

    public static void onDestroy(Activity activity) {
        updateProviders(ProviderUpdateAction.DESTROY, activity);
    }

    /**
     * Passes the action to the image, video, interstitial and rewarded managers in that order,
     * whether or not initializeSDK built their waterfalls.
     */
    private static void updateProviders(ProviderUpdateAction action, Activity activity) {
        aContext.getImageAdsManager().updateProvidersSDK(action, activity);
        aContext.getVideoAdsManager().updateProvidersSDK(action, activity);
        aContext.getInterstitialAdsManager().updateProvidersSDK(action, activity);
        aContext.getRewardedAdsManager().updateProvidersSDK(action, activity);
    }
}
