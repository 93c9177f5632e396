/*
 * Wraps the Facebook native ad SDK behind NativeAdProvider. The constructor takes the placement
 * from the provider's app key, initializes the SDK if it is not yet initialized, and reports an
 * empty placement to the load listener at once. loadAd starts a request only when no other is
 * pending, with this object as the SDK listener. The SDK then calls onError or onAdLoaded, and
 * both clear nativeAd so that a later loadAd can start a new request. A loaded ad reaches the
 * listener wrapped in FacebookNativeAd.
 */
package co.welvito.nativeads;

import android.content.Context;

import co.welvito.common.AdProviderDTO;

import com.facebook.FacebookSdk;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSettings;

public class FacebookNativeAdProvider extends NativeAdProvider implements AdListener {

    private com.facebook.ads.NativeAd nativeAd;

    private String placement;


    /**
     * NativeAdProviderSelectorBase calls this by reflection before it builds the provider, so an
     * app without the SDK gets no provider instead of a crash.
     */
    static boolean isProviderInstalled() {
        boolean isInstalled = false;
        try {
            Class.forName("com.facebook.ads.NativeAd");
            isInstalled = true;
        } catch (ClassNotFoundException ignored) {
        }
        return isInstalled;
    }



    public FacebookNativeAdProvider(Context context, Integer providerId, AdProviderDTO provider, NativeAdsManager nativeAdsManager, OnAdLoadListener onAdLoadListener) {
        super(context, providerId, provider, nativeAdsManager, onAdLoadListener);

        if (nativeAdsManager.getWelviToContext().isTestMode())
            AdSettings.addTestDevice("56c29dbc09169a18417a80f79a6c4d88");

        if (!FacebookSdk.isInitialized()) {
            FacebookSdk.sdkInitialize(context.getApplicationContext());
        }

        placement = provider.getAppKey();

        // The failure is reported but the object is still built; loadAd then does nothing because
        // it checks the placement again.
        if (placement == null || placement.length() == 0) {
            onAdLoadListener.onLoadAdFailed("Facebook native load fail. placement is empty", provider);
        }
    }

    @Override
    public void loadAd() {

        // A non-null nativeAd marks a pending request, so a second call made while waiting is
        // ignored.
        if (placement != null && placement.length() > 0 && nativeAd == null) {

            nativeAd = new com.facebook.ads.NativeAd(context, placement);
            nativeAd.setAdListener(this);

            nativeAd.loadAd();
        }
    }

    @Override
    public void onError(Ad ad, AdError adError) {

        String error = "Facebook: " + adError.getErrorMessage();

        // A no-fill error becomes the plain "No Fill" text that the InMobi provider also uses; any
        // other error keeps the SDK message behind a "Facebook: " prefix.
        if (adError.getErrorCode() == AdError.NO_FILL_ERROR_CODE) {
            error = "No Fill";
        }

        onAdLoadListener.onLoadAdFailed(error, provider);
        nativeAd = null;
    }

    @Override
    public void onAdLoaded(Ad ad) {
        // A callback for any ad other than the pending one counts as a failure and drops the
        // pending request.
        if (!ad.equals(nativeAd)) {
            onAdLoadListener.onLoadAdFailed("Facebook: Invalid ad", provider);
            nativeAd = null;
        } else {
            FacebookNativeAd nativeAd = new FacebookNativeAd(context, this.nativeAd);
            onAdLoadListener.onLoadAdSuccess(nativeAd, provider);
            this.nativeAd = null;
        }
    }

    @Override
    public void onAdClicked(Ad ad) {

    }
}
