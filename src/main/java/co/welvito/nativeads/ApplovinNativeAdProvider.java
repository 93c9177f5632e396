/*
 * Loads native ads through the AppLovin SDK and reports the first returned ad, or an error string,
 * to the OnAdLoadListener. The constructor initializes the SDK and copies location, keywords,
 * interests, birth year and gender from the WelviToContext targeting parameters onto the SDK's
 * targeting data. Targeting is therefore fixed when the provider is built, not refreshed on each
 * load.
 */
package co.welvito.nativeads;

import android.content.Context;
import android.location.Location;

import co.welvito.common.WelviToContext;
import co.welvito.common.AdProviderDTO;
import co.welvito.common.TargetingParam;
import co.welvito.common.Utilities;
import co.welvito.interstitialads.ProviderAppLovin;

import com.applovin.nativeAds.AppLovinNativeAd;
import com.applovin.nativeAds.AppLovinNativeAdLoadListener;
import com.applovin.sdk.AppLovinSdk;

import java.util.List;

public final class ApplovinNativeAdProvider extends NativeAdProvider implements AppLovinNativeAdLoadListener {

    /**
     * Detects whether the AppLovin SDK is present by looking up its main class by name; a
     * ClassNotFoundException means not installed.
     */
    static boolean isProviderInstalled() {
        boolean installed = true;
        try {
            Class.forName("com.applovin.sdk.AppLovinSdk");
        } catch (ClassNotFoundException e){
            installed = false;
        }
        return installed;
    }

    private final AppLovinSdk sdk;

    protected ApplovinNativeAdProvider(Context context, Integer providerId,
                                       AdProviderDTO provider,
                                       NativeAdsManager nativeAdsManager,
                                       NativeAdProvider.OnAdLoadListener onAdLoadListener) {
        super(context, providerId, provider, nativeAdsManager, onAdLoadListener);

        ProviderAppLovin.checkKey(context);
        AppLovinSdk.initializeSdk(context);

        this.sdk = AppLovinSdk.getInstance(context);

        WelviToContext aContext = nativeAdsManager.getWelviToContext();

        String lat = aContext.getTargetingParam("latitude");
        String lon = aContext.getTargetingParam("longitude");
        String bd = aContext.getTargetingParam("birthday");
        String kw = aContext.getTargetingParam("keywords");
        String interests = aContext.getTargetingParam("interests");
        String gender = aContext.getTargetingParam("gender");

        Location location = TargetingParam.getLocation(lat,lon);

        if(location != null){
            this.sdk.getTargetingData().setLocation(location);
        }

        // Keywords and interests are comma-separated: "a,b" becomes two entries, and spaces around
        // the commas are not trimmed.
        if(kw != null){
            this.sdk.getTargetingData().setKeywords(kw.split(","));
        }

        if(interests != null){
            this.sdk.getTargetingData().setInterests(interests.split(","));
        }

        if(bd != null){
            // The birthday is expected as three dot-separated parts with the year last, so
            // "05.11.1990" gives birth year 1990. Any other shape or a non-numeric year is
            // ignored.
            String[] parts = bd.split("\\.");
            if(parts.length == 3 && Utilities.tryParseInt(parts[2])){
                this.sdk.getTargetingData().setBirthYear(Integer.parseInt(parts[2]));
            }
        }

        // Only the exact values "male" and "female" map to 'm' and 'f'; anything else leaves the
        // gender unset.
        if(gender != null && gender.equals("male")) {
            this.sdk.getTargetingData().setGender('m');
        } else if(gender != null && gender.equals("female")) {
            this.sdk.getTargetingData().setGender('f');
        }
    }

    @Override
    public void loadAd() {
        // Requests exactly one ad; the result arrives in onNativeAdsLoaded or
        // onNativeAdsFailedToLoad with this object as listener.
        this.sdk.getNativeAdService().loadNativeAds(1,this);
    }

    @Override
    public void onNativeAdsLoaded(List nativeAds) {
        // An empty or null list is reported as no fill rather than read past its end.
        if (nativeAds == null || nativeAds.isEmpty()) {
            onAdLoadListener.onLoadAdFailed("No Fill",provider);
            return;
        }
        // Only the first ad is wrapped; the raw list element is cast to AppLovinNativeAd.
        NativeAd nativeAd = new ApplovinNativeAd(this.context, (AppLovinNativeAd)nativeAds.get(0));
        onAdLoadListener.onLoadAdSuccess(nativeAd,provider);
    }

    @Override
    public void onNativeAdsFailedToLoad(int errorCode) {
        String error = "AppLovin: No ad load";
        // Code 204 is reported as "No Fill", the same message the other providers use; any other
        // code becomes a generic AppLovin message.
        if (errorCode == 204) {
            error = "No Fill";
        }
        onAdLoadListener.onLoadAdFailed(error,provider);
    }
}
