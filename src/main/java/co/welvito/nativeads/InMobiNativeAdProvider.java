/*
 * Serves InMobi native ads, and it needs the context to be an Activity. The constructor
 * initializes the SDK with the provider's app id and takes the placement from the app key. It
 * reports a non-Activity context or an empty placement to the load listener. loadAd creates an
 * InMobiNative for the numeric placement, passes keywords from WelviToContext and starts the load.
 * The SDK answers through onAdLoadSucceeded or onAdLoadFailed, and both pass the result on and
 * clear nativeAd so another request can begin.
 */
package co.welvito.nativeads;

import android.app.Activity;
import android.content.Context;

import co.welvito.common.WelviToContext;
import co.welvito.common.AdProviderDTO;

import com.inmobi.ads.InMobiAdRequestStatus;
import com.inmobi.ads.InMobiNative;
import com.inmobi.sdk.InMobiSdk;

/**
 * InMobi ad provider.
 *
 */
public final class InMobiNativeAdProvider extends NativeAdProvider implements InMobiNative.NativeAdListener {

    private String placementId;
    private InMobiNative nativeAd;



    static boolean isProviderInstalled() {
        boolean isInstalled = false;
        try {
            Class.forName("com.inmobi.ads.InMobiNative");
            isInstalled = true;
        } catch (ClassNotFoundException ignored) {
        }
        return isInstalled;
    }



    protected InMobiNativeAdProvider(Context context, Integer providerId, AdProviderDTO provider, NativeAdsManager nativeAdsManager, OnAdLoadListener onAdLoadListener) {
        super(context, providerId, provider, nativeAdsManager, onAdLoadListener);

        // With a non-Activity context, placementId stays null, so loadAd never runs and never
        // reaches its Activity cast.
        if (!(context instanceof Activity)) {
            onAdLoadListener.onLoadAdFailed("InMobi native load fail. Need Activity", provider);
        }
        else {

            InMobiSdk.init((Activity) context, provider.getAppId());

            placementId = provider.getAppKey();

            if (placementId == null || placementId.length() == 0) {
                onAdLoadListener.onLoadAdFailed("InMobi native load fail. PLACEMENT_ID is empty", provider);
            }
        }
    }

    @Override
    public void loadAd() {

        if (nativeAd == null && placementId != null && placementId.length() > 0) {

            // Long.parseLong throws NumberFormatException for a non-numeric placement such as
            // "abc", and nothing here catches it.
            nativeAd = new InMobiNative((Activity) context, Long.parseLong(placementId), this);

            WelviToContext aContext = nativeAdsManager.getWelviToContext();

            String keywords = aContext.getTargetingParam("keywords");

            // The keywords value is passed through as read, even when the parameter is not set.
            nativeAd.setKeywords(keywords);

            nativeAd.load();
        }
    }








    @Override
    public void onAdLoadSucceeded(InMobiNative inMobiNative) {

        // The SDK object given to the callback is wrapped, and the ad the listener receives holds
        // that object.
        NativeAd ad = new InMobiNativeAd(context, inMobiNative);

        onAdLoadListener.onLoadAdSuccess(ad, provider);
        nativeAd = null;
    }

    @Override
    public void onAdLoadFailed(InMobiNative inMobiNative, InMobiAdRequestStatus inMobiAdRequestStatus) {

        String error = "InMobi: " + inMobiAdRequestStatus.getMessage();

        // NO_FILL is reported as "No Fill"; other statuses keep the SDK message behind an "InMobi:
        // " prefix.
        if (inMobiAdRequestStatus.getStatusCode() == InMobiAdRequestStatus.StatusCode.NO_FILL) {
            error = "No Fill";
        }

        onAdLoadListener.onLoadAdFailed(error, provider);
        nativeAd = null;
    }

    @Override
    public void onAdDismissed(InMobiNative inMobiNative) {

    }

    @Override
    public void onAdDisplayed(InMobiNative inMobiNative) {

    }

    @Override
    public void onUserLeftApplication(InMobiNative inMobiNative) {

    }
}
