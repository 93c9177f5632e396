/*
 * Loads one AdMob content ad per request and reports the result to the OnAdLoadListener given at
 * construction, either as an AdMobNativeAd or as an error string. The provider record's app id
 * serves as the ad unit. The birthday, gender and location targeting parameters are copied onto
 * each request. adLoader doubles as an in-flight marker: it is set when a request starts and
 * cleared on success or failure, so a second loadAd during a pending request returns silently.
 */
package co.welvito.nativeads;

import android.content.Context;
import android.location.Location;

import co.welvito.common.WelviToContext;
import co.welvito.common.AdProviderDTO;
import co.welvito.common.TargetingParam;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.formats.NativeContentAd;

import java.util.Date;

public class AdMobNativeAdProvider extends NativeAdProvider implements NativeContentAd.OnContentAdLoadedListener {

    /**
     * Detects whether the Google Mobile Ads classes are on the classpath by looking one of them up
     * by name; a ClassNotFoundException means not installed.
     */
    static boolean isProviderInstalled(){
        boolean installed = true;
        try {
            Class.forName("com.google.android.gms.ads.InterstitialAd");
        } catch (ClassNotFoundException e){
            installed = false;
        }
        return installed;
    }

    private AdLoader adLoader;
    private String placementId;

    public AdMobNativeAdProvider(Context context, Integer providerId, AdProviderDTO provider, NativeAdsManager nativeAdsManager, NativeAdProvider.OnAdLoadListener onAdLoadListener) {
        super(context, providerId, provider, nativeAdsManager, onAdLoadListener);

        this.placementId = provider.getAppId();

        // An empty placement is reported as a failure right away from the constructor. Later
        // loadAd calls return without calling the listener because of the same check.
        if (placementId == null || placementId.length() == 0) {
            onAdLoadListener.onLoadAdFailed("AdMob native load fail. placementId is empty", provider);
            return;
        }
    }

    @Override
    public void loadAd() {
        if (placementId == null || placementId.length() == 0 || this.adLoader != null) {
            return;
        }

        AdLoader.Builder builder = new AdLoader.Builder(this.context, this.provider.getAppId());
        builder.forContentAd(this);

        this.adLoader = builder.withAdListener(new AdListener(){
            @Override
            public void onAdFailedToLoad(int errorCode) {
                String error = "AdMob: " +  errorCode;
                // AdMob's no-fill code is reported as "No Fill"; any other code is reported as
                // "AdMob: <code>".
                if (errorCode == AdRequest.ERROR_CODE_NO_FILL) {
                    error = "No Fill";
                }
                AdMobNativeAdProvider.this.onAdLoadListener.onLoadAdFailed(error,provider);

                // Clearing the loader lets the next loadAd build a fresh one.
                AdMobNativeAdProvider.this.adLoader = null;
            }
        }).build();

        WelviToContext aContext = this.nativeAdsManager.getWelviToContext();
        String bd = aContext.getTargetingParam("birthday");
        String gender = aContext.getTargetingParam("gender");
        String lat = aContext.getTargetingParam("latitude");
        String lon = aContext.getTargetingParam("longitude");

        AdRequest.Builder adRequestBuilder = new AdRequest.Builder();

        // Birthday parsing is delegated to TargetingParam; a null result leaves the request
        // without a birthday.
        Date bdDate = TargetingParam.birthdayToDate(bd);

        if (bdDate != null) {
            adRequestBuilder.setBirthday(bdDate);
        }

        // Only the exact lowercase values "male" and "female" set a gender; any other value leaves
        // it unset.
        if (gender != null && gender.equals("female")) {
            adRequestBuilder.setGender(AdRequest.GENDER_FEMALE);
        } else if (gender != null && gender.equals("male")) {
            adRequestBuilder.setGender(AdRequest.GENDER_MALE);
        }

        Location location = TargetingParam.getLocation(lat,lon);

        if (location != null) {
            adRequestBuilder.setLocation(location);
        }

        this.adLoader.loadAd(adRequestBuilder.build());
    }

    @Override
    public void onContentAdLoaded(NativeContentAd nativeContentAd) {
        NativeAd ad = new AdMobNativeAd(this.context,nativeContentAd);
        this.onAdLoadListener.onLoadAdSuccess(ad,this.provider);
        // Cleared after the listener call, so a new load can start on the next loadAd.
        this.adLoader = null;
    }
}
