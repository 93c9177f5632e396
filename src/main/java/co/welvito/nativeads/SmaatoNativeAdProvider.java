/*
 * Loads a single Smaato native ad and hands it back as a SmaatoNativeAd through the load listener.
 * The constructor reads the publisher and space ids and reports a failure at once if either is
 * empty. loadAd then builds a Smaato NativeAd, applies targeting values taken from the manager's
 * context, and starts an asynchronous load with this class as listener. onAdResponse or onError
 * reports the outcome and clears the in-flight ad reference.
 */
package co.welvito.nativeads;

import android.content.Context;
import android.location.Location;

import co.welvito.common.WelviToContext;
import co.welvito.common.AdProviderDTO;
import co.welvito.common.TargetingParam;
import co.welvito.common.Utilities;

import com.smaato.soma.ErrorCode;
import com.smaato.soma.internal.nativead.BannerNativeAd;
import com.smaato.soma.internal.requests.settings.UserSettings;

public final class SmaatoNativeAdProvider extends NativeAdProvider implements com.smaato.soma.nativead.NativeAd.NativeAdListener {

    /**
     * The Smaato native ad currently being loaded.
     */
    private com.smaato.soma.nativead.NativeAd nativeAd;
    private String publisherId;
    private String spaceId;

    /**
     * Probes for the Smaato SDK class by reflection, so callers can tell whether the optional
     * dependency is on the classpath and get false instead of an exception when it is missing.
     */
    static boolean isProviderInstalled() {
        boolean installed = true;
        try {
            Class.forName("com.smaato.soma.nativead.NativeAd");
        } catch (ClassNotFoundException e) {
            installed = false;
        }
        return installed;
    }

    protected SmaatoNativeAdProvider(Context context, Integer providerId, AdProviderDTO provider, NativeAdsManager nativeAdsManager, final OnAdLoadListener onAdLoadListener) {
        super(context, providerId, provider, nativeAdsManager, onAdLoadListener);
        // The DTO's app id serves as the publisher id and its app key as the ad space id.
        this.publisherId = provider.getAppId();
        this.spaceId = provider.getAppKey();

        // Missing ids are reported through the listener from the constructor, which loadAd's
        // null and length checks rely on to skip the request.
        if (publisherId == null || publisherId.length() == 0 || spaceId == null || spaceId.length() == 0)
            onAdLoadListener.onLoadAdFailed("Smaato native load fail. PUBLISHER_ID or SPACE_ID is empty", provider);
    }

    @Override
    public void loadAd() {

        if (publisherId != null && publisherId.length() > 0 && spaceId != null && spaceId.length() > 0) {
            nativeAd = new com.smaato.soma.nativead.NativeAd(context);
            // Both ids must be numeric strings; a value such as "12a" makes Long.parseLong throw
            // NumberFormatException here.
            nativeAd.getAdSettings().setPublisherId(Long.parseLong(publisherId));
            nativeAd.getAdSettings().setAdspaceId(Long.parseLong(spaceId));

            WelviToContext aContext = nativeAdsManager.getWelviToContext();

            String age = aContext.getTargetingParam("age");
            String interests = aContext.getTargetingParam("interests");
            String gender = aContext.getTargetingParam("gender");
            String lat = aContext.getTargetingParam("latitude");
            String lon = aContext.getTargetingParam("longitude");

            // A non-numeric age, or coordinates that do not both parse, are left out of the
            // request.
            if (age != null && Utilities.tryParseInt(age))
                nativeAd.getUserSettings().setAge(Integer.parseInt(age));
            Location location = TargetingParam.getLocation(lat, lon);
            if (location != null) {
                nativeAd.getUserSettings().setLatitude(location.getLatitude());
                nativeAd.getUserSettings().setLongitude(location.getLongitude());
            }
            // Gender is set only for the exact lowercase strings male and female; any other value
            // leaves it unset.
            if (gender != null && gender.equals("male"))
                nativeAd.getUserSettings().setUserGender(UserSettings.Gender.MALE);
            else if (gender != null && gender.equals("female"))
                nativeAd.getUserSettings().setUserGender(UserSettings.Gender.FEMALE);
            if (interests != null) {
                nativeAd.getUserSettings().setSearchQuery(interests);
            }

            // This class is passed as the listener, so the result arrives in onAdResponse or
            // onError.
            nativeAd.asyncLoadPlainNativeAd(true, true, true, true, this);
        }
    }

    @Override
    public void onAdResponse(BannerNativeAd bannerNativeAd) {
        NativeAd ad = new SmaatoNativeAd(context, bannerNativeAd);
        onAdLoadListener.onLoadAdSuccess(ad, provider);
        nativeAd = null;
    }

    @Override
    public void onError(ErrorCode errorCode, String message) {
        // NO_AD_AVAILABLE becomes the plain "No Fill" message; other errors keep Smaato's message
        // behind a prefix, so a message "x" is reported as "Smaato: x".
        String error = "Smaato: " + message;

        if (errorCode == ErrorCode.NO_AD_AVAILABLE)
            error = "No Fill";

        onAdLoadListener.onLoadAdFailed(error, provider);
        nativeAd = null;
    }

    @Override
    public boolean isRTB() {
        return true;
    }
}
