/*
 * Loads a StartApp native ad and returns its first result, wrapped as a StartAppNativeAd, through
 * the load listener. The constructor initialises the StartApp SDK and turns off its splash and
 * auto-interstitial, but only when it is given an Activity and a non-empty app key and id;
 * otherwise it reports failure immediately. loadAd builds preferences from the manager's targeting
 * values and runs one request at a time. The callbacks report the result and clear the in-flight
 * reference so another load can start.
 */
package co.welvito.nativeads;

import android.app.Activity;
import android.content.Context;
import android.location.Location;

import co.welvito.common.WelviToContext;
import co.welvito.common.AdProviderDTO;
import co.welvito.common.TargetingParam;

import com.startapp.android.publish.ads.nativead.NativeAdDetails;
import com.startapp.android.publish.ads.nativead.NativeAdPreferences;
import com.startapp.android.publish.adsCommon.Ad;
import com.startapp.android.publish.adsCommon.SDKAdPreferences;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;
import com.startapp.android.publish.adsCommon.adListeners.AdEventListener;

import java.util.ArrayList;

public class StartAppNativeAdProvider extends NativeAdProvider implements AdEventListener {

    private com.startapp.android.publish.ads.nativead.StartAppNativeAd startAppNativeAd;
    private boolean sdkInitialized;

    /**
     * Checks by reflection whether the StartApp native ad class is on the classpath, returning
     * false instead of throwing when it is missing.
     */
    static boolean isProviderInstalled() {
        boolean installed = true;
        try {
            Class.forName("com.startapp.android.publish.ads.nativead.StartAppNativeAd");
        } catch (ClassNotFoundException e) {
            installed = false;
        }
        return installed;
    }

    public StartAppNativeAdProvider(Context context, Integer providerId, AdProviderDTO provider, NativeAdsManager nativeAdsManager, final OnAdLoadListener onAdLoadListener) {
        super(context, providerId, provider, nativeAdsManager, onAdLoadListener);

        // The SDK is initialised only with an Activity context and non-empty keys; otherwise the
        // failure is reported immediately, the SDK is left uninitialised and loadAd does nothing.
        if (!(context instanceof Activity))
            onAdLoadListener.onLoadAdFailed("StartApp native load fail. Need Activity", provider);
        else if (provider.getAppKey() == null || provider.getAppKey().length() == 0
                || provider.getAppId() == null || provider.getAppId().length() == 0)
            onAdLoadListener.onLoadAdFailed("StartApp native load fail. appId or developerId is empty", provider);
        else {
            // The app key goes in the first identifier slot and the app id in the second.
            StartAppSDK.init((Activity) context, provider.getAppKey(), provider.getAppId(), false);
            StartAppAd.disableSplash();
            StartAppAd.disableAutoInterstitial();
            sdkInitialized = true;
        }
    }


    @Override
    public void loadAd() {

        // A non-null startAppNativeAd means a request is in flight, so a call made during it does
        // nothing; the callbacks null the field again when the request finishes.
        if (sdkInitialized && startAppNativeAd == null) {

            WelviToContext aContext = nativeAdsManager.getWelviToContext();

            String age = aContext.getTargetingParam("age");
            String kw = aContext.getTargetingParam("keywords");
            String gender = aContext.getTargetingParam("gender");
            String lat = aContext.getTargetingParam("latitude");
            String lon = aContext.getTargetingParam("longitude");

            NativeAdPreferences adPreferences = new NativeAdPreferences();
            // Coordinates are set only when both parse; otherwise the request goes without them.
            Location location = TargetingParam.getLocation(lat, lon);
            if (location != null) {
                adPreferences.setLatitude(location.getLatitude());
                adPreferences.setLongitude(location.getLongitude());
            }

            // Age is passed through as the raw string with no numeric check, unlike the Smaato
            // provider.
            if (age != null)
                adPreferences.setAge(age);

            if (kw != null)
                adPreferences.setKeywords(kw);

            // Only the exact strings male and female set a gender; anything else, including other
            // casings, leaves it unset.
            if (gender != null && gender.equals("male"))
                adPreferences.setGender(SDKAdPreferences.Gender.MALE);
            else if (gender != null && gender.equals("female"))
                adPreferences.setGender(SDKAdPreferences.Gender.FEMALE);

            startAppNativeAd = new com.startapp.android.publish.ads.nativead.StartAppNativeAd(context);
            startAppNativeAd.loadAd(adPreferences, this);
        }
    }

    @Override
    public void onReceiveAd(Ad ad) {
        // Only the first returned ad is used: three results yield one StartAppNativeAd built from
        // index 0. An empty list is treated as a failure and reported with the ad's error message.
        ArrayList<NativeAdDetails> ads = startAppNativeAd.getNativeAds();
        if (ads.size() > 0) {
            NativeAd nativeAd = new StartAppNativeAd(context, ads.get(0));
            onAdLoadListener.onLoadAdSuccess(nativeAd, provider);
        } else {
            String error = "StartApp: " + ad.getErrorMessage();
            onAdLoadListener.onLoadAdFailed(error, provider);
        }
        // Cleared after both branches so the next loadAd call can start a new request.
        startAppNativeAd = null;
    }

    @Override
    public void onFailedToReceiveAd(Ad ad) {
        String error = "StartApp: " + ad.getErrorMessage();
        onAdLoadListener.onLoadAdFailed(error, provider);
        startAppNativeAd = null;
    }
}
