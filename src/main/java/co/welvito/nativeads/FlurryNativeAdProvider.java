/*
 * Sets up Flurry native ads from two configuration values: the API key, taken from the app key,
 * and the ad space name, taken from the app id. When both are present the constructor starts a
 * FlurryAgent session with logging enabled and this object as session listener. If either is
 * missing, it reports the failure and no session is started. loadAd reads age, gender and location
 * from the shared WelviToContext into a FlurryAdTargeting. It then creates a FlurryAdNative for
 * the ad space with that targeting and this object as its listener.
 */
package co.welvito.nativeads;

import android.content.Context;
import android.location.Location;

import co.welvito.common.WelviToContext;
import co.welvito.common.AdProviderDTO;
import co.welvito.common.TargetingParam;
import co.welvito.common.Utilities;

import com.flurry.android.FlurryAgent;
import com.flurry.android.FlurryAgentListener;
import com.flurry.android.ads.FlurryAdErrorType;
import com.flurry.android.ads.FlurryAdNative;
import com.flurry.android.ads.FlurryAdNativeListener;
import com.flurry.android.ads.FlurryAdTargeting;
import com.flurry.android.ads.FlurryGender;

/**
 * Flurry native ad provider.
 *
 */
public class FlurryNativeAdProvider extends NativeAdProvider implements FlurryAgentListener, FlurryAdNativeListener {

    private FlurryAdNative mFlurryAdNative;

    private String mApiKey;
    private String mAdSpaceName;

    /**
     * NativeAdProviderSelectorBase finds this by reflection and calls it before the constructor,
     * so a missing Flurry SDK yields no provider.
     */
    static boolean isProviderInstalled() {
        boolean isInstalled = false;
        try {
            Class.forName("com.flurry.android.ads.FlurryAdNative");
            isInstalled = true;
        } catch (ClassNotFoundException ignored) {
        }
        return isInstalled;
    }


    public FlurryNativeAdProvider(Context context, Integer providerId, AdProviderDTO provider, NativeAdsManager nativeAdsManager, OnAdLoadListener onAdLoadListener) {
        super(context, providerId, provider, nativeAdsManager, onAdLoadListener);

        mApiKey = provider.getAppKey();
        mAdSpaceName = provider.getAppId();

        // All four conditions are checked because each value is required; loadAd repeats the same
        // check, so a provider that failed here never builds an ad.
        if (mApiKey == null || mApiKey.length() == 0 || mAdSpaceName == null || mAdSpaceName.length() == 0) {
            onAdLoadListener.onLoadAdFailed("Flurry native load fail. api key or space name is empty", provider);

        } else {

            new FlurryAgent
                    .Builder()
                    .withLogEnabled(true)
                    .withListener(this)
                    .build(context, mApiKey);
        }
    }

    @Override
    public void loadAd() {
        if (mApiKey != null && mApiKey.length() > 0 && mAdSpaceName != null && mAdSpaceName.length() > 0 && mFlurryAdNative == null) {

            FlurryAdTargeting targeting = new FlurryAdTargeting();

            WelviToContext aContext = nativeAdsManager.getWelviToContext();

            // Each parameter may come back null, and every use below checks for null before
            // applying it.
            String age = aContext.getTargetingParam("age");
            String gender = aContext.getTargetingParam("gender");
            String lat = aContext.getTargetingParam("latitude");
            String lon = aContext.getTargetingParam("longitude");
            String keywords = aContext.getTargetingParam("keywords");

            // A non-numeric age such as "20s" is left out.
            if (age != null && Utilities.tryParseInt(age)) targeting.setAge(Integer.parseInt(age));

            // Matching is exact and case-sensitive, so "Female" or any other value leaves the
            // gender unset.
            if (gender != null && gender.equals("female")) {
                targeting.setGender(FlurryGender.FEMALE);
            }
            else if (gender != null && gender.equals("male")) {
                targeting.setGender(FlurryGender.MALE);
            }

            // Location is set only when both coordinates are present and parse.
            Location location = TargetingParam.getLocation(lat, lon);
            if (location != null) {
                // Flurry takes float coordinates, so the double values from Location are narrowed
                // by the cast.
                targeting.setLocation((float) location.getLatitude(), (float) location.getLongitude());
            }


            // Targeting and listener are set right after creation, on the same object that
            // loadAd's guard checks.
            mFlurryAdNative = new FlurryAdNative(context, mAdSpaceName);
            mFlurryAdNative.setTargeting(targeting);
            mFlurryAdNative.setListener(this);
        }
    }

    /**
     * Called for the FlurryAgent session that the constructor starts with withListener(this).
     */
    @Override
    public void onSessionStarted() {

    }

    @Override
    public void onFetched(FlurryAdNative flurryAdNative) {

    }

    @Override
    public void onShowFullscreen(FlurryAdNative flurryAdNative) {

    }

    @Override
    public void onCloseFullscreen(FlurryAdNative flurryAdNative) {

    }

    @Override
    public void onAppExit(FlurryAdNative flurryAdNative) {

    }

    @Override
    public void onClicked(FlurryAdNative flurryAdNative) {

    }

    @Override
    public void onImpressionLogged(FlurryAdNative flurryAdNative) {

    }

    @Override
    public void onExpanded(FlurryAdNative flurryAdNative) {

    }

    @Override
    public void onCollapsed(FlurryAdNative flurryAdNative) {

    }

    @Override
    public void onError(FlurryAdNative flurryAdNative, FlurryAdErrorType flurryAdErrorType, int errorCode) {

    }
}
