/*
 * Base class for every network provider. It holds the context, numeric id, provider configuration,
 * manager and load listener that subclasses use. Subclasses build their SDK objects, implement
 * loadAd and report each outcome through OnAdLoadListener. The constructor takes a boxed Integer
 * because the selector looks up this five-argument signature by reflection with Integer.class.
 */
package co.welvito.nativeads;

import android.content.Context;

import co.welvito.common.AdProviderDTO;

/**
 * Base Advertising Network ad provider.
 *
 */
public abstract class NativeAdProvider {
    /**
     * Providers call exactly one of these methods per outcome, passing the provider configuration
     * so that the receiver knows which network answered.
     */
    public interface OnAdLoadListener {
        void onLoadAdSuccess(NativeAd nativeAd, AdProviderDTO provider);

        void onLoadAdFailed(String reason, AdProviderDTO provider);
    }

    protected Context context;
    protected int providerId;

    protected AdProviderDTO provider;

    protected OnAdLoadListener onAdLoadListener;

    protected NativeAdsManager nativeAdsManager;



    public NativeAdProvider(Context context, Integer providerId, AdProviderDTO provider, NativeAdsManager nativeAdsManager, OnAdLoadListener onAdLoadListener) {
        this.context = context;
        // Assigning the boxed id to an int unboxes it, so a null providerId throws
        // NullPointerException here.
        this.providerId = providerId;
        this.provider = provider;
        this.nativeAdsManager = nativeAdsManager;
        this.onAdLoadListener = onAdLoadListener;
    }


    /**
     * Load native ad.
     */
    public abstract void loadAd();

    public int getProviderId() {
        return providerId;
    }

    /**
     * Returns false here, and a subclass may override it.
     */
    public boolean isRTB() {
        return false;
    }
}
