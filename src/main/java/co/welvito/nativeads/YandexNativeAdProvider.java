/*
 * Loads a Yandex native ad of either the app-install or the content kind and returns it wrapped as
 * a YandexNativeAd. The constructor takes the API key and block id from the provider DTO, reports
 * failure at once if either is empty, and otherwise activates YandexMetrica with the key. loadAd
 * builds a request from interests and location targeting, creates a NativeAdLoader for the block
 * and starts it with this class as listener. Each callback reports its outcome and clears the
 * loader so a later loadAd can run.
 */
package co.welvito.nativeads;

import android.content.Context;
import android.location.Location;
import android.support.annotation.NonNull;

import co.welvito.common.WelviToContext;
import co.welvito.common.AdProviderDTO;
import co.welvito.common.TargetingParam;

import com.yandex.metrica.YandexMetrica;
import com.yandex.mobile.ads.AdRequest;
import com.yandex.mobile.ads.AdRequestError;
import com.yandex.mobile.ads.nativeads.NativeAdLoader;
import com.yandex.mobile.ads.nativeads.NativeAdLoaderConfiguration;
import com.yandex.mobile.ads.nativeads.NativeAppInstallAd;
import com.yandex.mobile.ads.nativeads.NativeContentAd;

public class YandexNativeAdProvider extends NativeAdProvider implements NativeAdLoader.OnLoadListener {

    private String mApiKey;
    private String mBlockId;
    private NativeAdLoader mNativeAdLoader = null;

    /**
     * Tests for the Yandex MobileAds class by reflection, so a missing SDK gives false instead of
     * an exception.
     */
    static boolean isProviderInstalled() {
        boolean installed = true;
        try {
            Class.forName("com.yandex.mobile.ads.MobileAds");
        } catch (ClassNotFoundException e) {
            installed = false;
        }
        return installed;
    }

    public YandexNativeAdProvider(Context context, Integer providerId, AdProviderDTO provider, NativeAdsManager nativeAdsManager, OnAdLoadListener onAdLoadListener) {
        super(context, providerId, provider, nativeAdsManager, onAdLoadListener);

        // The DTO's app key is used as the API key and its app id as the ad block id.
        mApiKey = provider.getAppKey();
        mBlockId = provider.getAppId();

        // Empty keys are reported from the constructor and metrics activation is skipped; loadAd's
        // null and length checks then prevent a request.
        if (mApiKey == null || mApiKey.length() == 0
                || mBlockId == null || mBlockId.length() == 0)
            onAdLoadListener.onLoadAdFailed("Yandex native load fail. API_KEY or BLOCK_ID is empty", provider);
        else
            YandexMetrica.activate(context, mApiKey);
    }

    @Override
    public void loadAd() {
        if (mApiKey != null && mApiKey.length() > 0 && mBlockId != null && mBlockId.length() > 0) {

            // A non-null loader means a request is in flight, so repeat calls do nothing until a
            // callback clears it.
            if (mNativeAdLoader == null) {

                WelviToContext aContext = nativeAdsManager.getWelviToContext();

                String interests = aContext.getTargetingParam("interests");
                String lat = aContext.getTargetingParam("latitude");
                String lon = aContext.getTargetingParam("longitude");

                AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
                if (interests != null)
                    adRequestBuilder.withContextQuery(interests);

                // Location is attached only when both latitude and longitude yield a Location.
                Location location = TargetingParam.getLocation(lat, lon);
                if (location != null)
                    adRequestBuilder.withLocation(location);

                AdRequest adRequest = adRequestBuilder.build();

                // The loader is configured for this block id and requests medium and large image
                // sizes.
                final NativeAdLoaderConfiguration adLoaderConfiguration =
                        new NativeAdLoaderConfiguration.Builder(mBlockId, true).setImageSizes(new String[]{"medium", "large"}).build();

                mNativeAdLoader = new NativeAdLoader(context, adLoaderConfiguration);
                mNativeAdLoader.setOnLoadListener(this);
                mNativeAdLoader.loadAd(adRequest);
            }
        }
    }

    @Override
    public void onAdFailedToLoad(@NonNull AdRequestError adRequestError) {
        // Other failures keep Yandex's description behind a prefix, so a description "x" is
        // reported as "Yandex: x".
        String error = "Yandex: " + adRequestError.getDescription();

        // error code 4 means no fill
        if (adRequestError.getCode() == 4)
            error = "No Fill";

        onAdLoadListener.onLoadAdFailed(error, provider);
        mNativeAdLoader = null;
    }

    @Override
    public void onAppInstallAdLoaded(@NonNull NativeAppInstallAd nativeAppInstallAd) {
        // Both success callbacks use the YandexNativeAd constructor for their ad kind, and that
        // choice decides how attachToView later binds it.
        NativeAd yandexNativeAd = new YandexNativeAd(context, nativeAppInstallAd);
        onAdLoadListener.onLoadAdSuccess(yandexNativeAd, provider);
        mNativeAdLoader = null;
    }

    @Override
    public void onContentAdLoaded(@NonNull NativeContentAd nativeContentAd) {
        NativeAd yandexNativeAd = new YandexNativeAd(context, nativeContentAd);
        onAdLoadListener.onLoadAdSuccess(yandexNativeAd, provider);
        mNativeAdLoader = null;
    }
}
