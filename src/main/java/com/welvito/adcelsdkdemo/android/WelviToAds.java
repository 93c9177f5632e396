/*
 * Implements AdsPlatformResolver on Android with the WelviTo SDK, using the activity behind a
 * RelativeLayout. initAds turns the resolver's bit mask into the SDK's mask, initializes the SDK,
 * and adds a top banner view when banners are requested; showBanner creates that view lazily if
 * needed. Show, query and banner calls are posted to the UI thread, and hasInterstitial blocks its
 * caller until the answer arrives. SDK events arrive with string ad types and are mapped back to
 * the resolver's bit flags. onResume, onPause and onDestroy forward the host activity's lifecycle
 * to the SDK and the banner.
 */
package com.welvito.adcelsdkdemo.android;

import android.app.Activity;
import android.view.View;
import android.widget.RelativeLayout;

import co.welvito.adbanner.BannerAdContainer;
import co.welvito.adbanner.BannerListener;
import co.welvito.init.WelviTo;
import co.welvito.interstitialads.InterstitialListener;

import com.welvito.adceldkdemo.AdsPlatformResolver;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;

 public class WelviToAds extends AdsPlatformResolver{

     private RelativeLayout layout;
     private BannerAdContainer adView;

     public WelviToAds(RelativeLayout layout){
         this.layout = layout;
     }

     /**
      * The layout's context is cast to Activity, so the layout must belong to an Activity or this
      * throws ClassCastException.
      */
     private Activity getActivity(){
         return (Activity)layout.getContext();
     }

     /**
      * The banner spans the full width, wraps its height and is pinned to the top of the layout.
      * It is created from initAds when the banner bit is set, or from showBanner when adView is
      * still null.
      */
     private void initBanner() {
         adView = new BannerAdContainer(layout.getContext());
         adView.setBannerListener(ataBannerListener);
         RelativeLayout.LayoutParams adParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
         adParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
         this.layout.addView(adView, adParams);
     }

     /**
      * Forwards SDK banner events to the resolver's bannerListener when one is set; events are
      * dropped if none is set.
      */
     private BannerListener ataBannerListener = new BannerListener() {
         @Override
         public void onBannerLoad() {
             if (bannerListener != null) bannerListener.onBannerLoad();
         }

         @Override
         public void onBannerFailedToLoad() {
             if (bannerListener != null) bannerListener.onBannerFailedToLoad();
         }

         @Override
         public void onBannerClicked() {
             if (bannerListener != null) bannerListener.onBannerClicked();
         }
     };

     @Override
     public void setLogging(boolean logging) {
         WelviTo.setLogging(logging);
     }

     @Override
     public void setTestMode(boolean isEnabledTestMode) {
         WelviTo.setTestMode(isEnabledTestMode);
     }

     @Override
     public void setTargetingParam(String paramName, String paramValue) {
         WelviTo.setTargetingParam(paramName, paramValue);
     }

     @Override
     public String getRewardedCurrency() {
         return WelviTo.getRewardedAdValues().getName();
     }

     @Override
     public String getRewardedValue() {
         return WelviTo.getRewardedAdValues().getValue();
     }

     @Override
     public void initAds(String appKey, int types) {
         // Map the resolver's ad type flags onto the WelviTo SDK mask
         int initType = 0;
         // For example, types = 0x22 has the banner and rewarded bits set, so initType becomes
         // WelviTo.BANNER | WelviTo.REWARDED and the banner view is created below.
         if((types & AD_TYPE_BANNER) != 0) {
             initType |= WelviTo.BANNER;
         }
         if((types & AD_TYPE_INTERSTITIAL) != 0) {
             initType |= WelviTo.INTERSTITIAL;
         }
         if((types & AD_TYPE_IMAGE) != 0) {
             initType |= WelviTo.IMAGE;
         }
         if((types & AD_TYPE_VIDEO) != 0) {
             initType |= WelviTo.VIDEO;
         }
         if((types & AD_TYPE_REWARDED) != 0) {
             initType |= WelviTo.REWARDED;
         }

         // A mask with no known bit, such as 0 or 0x01, skips SDK initialization altogether.
         if (initType != 0) {
             WelviTo.initializeSDK(getActivity(), appKey, initType);
         }

         if((types & AD_TYPE_BANNER) != 0) {
             initBanner();
         }
     }

     @Override
     public void showInterstitial(final int type) {
         // Returns at once; the ad is shown later, on the UI thread.
         getActivity().runOnUiThread(new Runnable() {
             @Override
             public void run() {
                 // The first matching bit wins, in the order interstitial, image, video, rewarded.
                 // So 0x30 shows a plain interstitial, and 0x02 (banner only) shows nothing.
                 if((type & AD_TYPE_INTERSTITIAL) != 0){
                     WelviTo.showInterstitialAd();
                 } else if((type & AD_TYPE_IMAGE) != 0){
                     WelviTo.showInterstitialAd("image");
                 } else if((type & AD_TYPE_VIDEO) != 0){
                     WelviTo.showInterstitialAd("video");
                 } else if((type & AD_TYPE_REWARDED) != 0){
                     WelviTo.showInterstitialAd("reward");
                 }
             }
         });
     }

     @Override
     public boolean hasInterstitial(final int type) {
         // The query runs on the UI thread while get() blocks the calling thread. If the caller is
         // already on the UI thread, runOnUiThread runs the task immediately, so get() does not
         // wait.
         FutureTask<Boolean> task = new FutureTask<Boolean>(new Callable<Boolean>() {
             @Override
             public Boolean call() throws Exception {
                 // Uses the same bit priority as showInterstitial. A mask with no known bit
                 // decodes to null, and the method answers false.
                 String productType = decodeAdType(type);
                 if (productType != null) {
                     return WelviTo.isAvailableAd(productType);
                 }
                 return false;
             }
         });
         getActivity().runOnUiThread(task);

         try {
             return task.get();
         } catch (InterruptedException e) {
             e.printStackTrace();
         } catch (ExecutionException e) {
             e.printStackTrace();
         }

         // Reached only when the wait is interrupted or the task throws; the stack trace is
         // printed and false is returned.
         return false;
     }

     @Override
     public void showBanner(final boolean isShow) {
         getActivity().runOnUiThread(new Runnable() {
             @Override
             public void run() {
                 // Creating the banner here keeps view creation on the UI thread, even if initAds
                 // was not given the banner bit.
                 if (adView == null) initBanner();

                 if (isShow){
                     adView.setVisibility(View.VISIBLE);
                     adView.resume();
                 } else {
                     adView.setVisibility(View.GONE);
                     adView.pause();
                 }
             }
         });

     }

     /**
      * Resumes the SDK before the banner; onPause and onDestroy handle the banner first and then
      * the SDK.
      */
     public void onResume(){
         WelviTo.onResume(getActivity());
         if (adView != null) adView.resume();
     }

     public void onPause(){
         if (adView != null) adView.pause();
         WelviTo.onPause(getActivity());
     }

     public void onDestroy(){
         if (adView != null) adView.destroy();
         WelviTo.onDestroy(getActivity());
     }


     @Override
     public void setInterstitialAdListener(final AdsInterstitialAdListener listener) {
         // Wraps the game's listener. SDK string types become bit flags through
         // decodeAdType(String), and an unrecognized name becomes -1.
         InterstitialListener interstitialListener = new InterstitialListener() {
             @Override
             public void onFirstInterstitialLoad(String adType, String provider) {
                 // The ad type's name is passed on as the unit id, except for load failures,
                 // which pass the error.
                 listener.onFirstInterstitialLoad(decodeAdType(adType), adType);
             }

             @Override
             public void onInterstitialStarted(String adType, String provider) {
                 listener.onInterstitialStarted(decodeAdType(adType), adType);
             }

             @Override
             public void onInterstitialClicked(String adType, String provider) {
                 listener.onInterstitialClicked(decodeAdType(adType), adType);
             }

             @Override
             public void onInterstitialClosed(String adType, String provider) {
                 listener.onInterstitialClosed(decodeAdType(adType), adType);
             }

             @Override
             public void onInterstitialFailLoad(String adType, String error) {
                 listener.onInterstitialFailLoad(decodeAdType(adType), error);
             }

             @Override
             public boolean onInterstitialFailedToShow(String adType) {
                 // The game listener's answer is returned straight to the SDK.
                 return listener.onInterstitialFailedToShow(decodeAdType(adType));
             }

             @Override
             public void onRewardedCompleted(String provider, String currencyName, String currencyValue) {
                 // The SDK passes provider, name and value; they are reordered into the game's
                 // (name, value, unitId) order, with the provider as the unit id.
                 listener.onRewardedCompleted(currencyName, currencyValue, provider);
             }
         };
         WelviTo.setInterstitialListener(interstitialListener);
     }

     /**
      * Checks bits in priority order and returns null when no known bit is set; for example, 0x22
      * gives "reward" because rewarded is checked before banner.
      */
     private String decodeAdType(int type){
         if ((type & AD_TYPE_INTERSTITIAL) != 0) {
             return "interstitial";

         } else if ((type & AD_TYPE_IMAGE) != 0){
             return "image";

         } else if ((type & AD_TYPE_VIDEO) != 0){
             return "video";

         } else if ((type & AD_TYPE_REWARDED) != 0){
             return "reward";

         } else if ((type & AD_TYPE_BANNER) != 0){
             return "banner";
         }
         return null;
     }

     /**
      * Inverse of the int overload. equals is called on the constant, so a null name does not
      * throw; null or an unknown name returns -1.
      */
     private int decodeAdType(String name){

         if ("interstitial".equals(name)) {
             return AD_TYPE_INTERSTITIAL;

         } else if ("image".equals(name)){
             return AD_TYPE_IMAGE;

         } else if ("video".equals(name)){
             return AD_TYPE_VIDEO;

         } else if ("reward".equals(name)){
             return AD_TYPE_REWARDED;

         } else if ("banner".equals(name)){
             return AD_TYPE_BANNER;

         }
         return -1;
     }
 }
