/*
 * A platform-neutral ad API. Its type constants are single bits that can be OR-ed into a mask for
 * initAds and tested with &. Subclasses supply the SDK calls, and the banner listener kept here is
 * forwarded to by subclasses.
 */
package com.welvito.adceldkdemo;

public abstract class AdsPlatformResolver {

     /**
      * Each constant is a distinct bit, so a mask such as AD_TYPE_BANNER | AD_TYPE_REWARDED = 0x22
      * can request several types at once.
      */
     public static final int AD_TYPE_BANNER = 0x02;
     public static final int AD_TYPE_IMAGE = 0x04;
     public static final int AD_TYPE_VIDEO = 0x08;
     public static final int AD_TYPE_INTERSTITIAL = 0x10;
     public static final int AD_TYPE_REWARDED = 0x20;

     public abstract void setLogging(boolean enabled);

     public abstract void setTestMode(boolean isEnabledTestMode);

     public abstract void setTargetingParam(String name, String value);

     public abstract String getRewardedCurrency();

     public abstract String getRewardedValue();

     public abstract void initAds(String appKey, int types);

     public abstract void showInterstitial(int type);

     public abstract boolean hasInterstitial(int type);

     public abstract void showBanner(boolean isShow);

     public abstract void setInterstitialAdListener(AdsInterstitialAdListener listener);

     /**
      * Stays null until setBannerListener is called; WelviToAds checks for null before each
      * forward.
      */
     protected AdsBannerListener bannerListener;

     public void setBannerListener(AdsBannerListener listener){
          bannerListener = listener;
     }

     public interface AdsBannerListener{
          void onBannerLoad();
          void onBannerFailedToLoad();
          void onBannerClicked();
     }

     /**
      * Callbacks for interstitial and rewarded ads. In WelviToAds, the boolean from
      * onInterstitialFailedToShow is returned straight to the SDK.
      */
     public interface AdsInterstitialAdListener {
          void onRewardedCompleted(String rewardName, String rewardValue, String unitId);
          void onFirstInterstitialLoad(int type, String unitId);
          void onInterstitialStarted(int type, String unitId);
          void onInterstitialClicked(int type, String unitId);
          void onInterstitialClosed(int type, String unitId);
          boolean onInterstitialFailedToShow(int type);
          void onInterstitialFailLoad(int type, String error);
     }
}
