/*
 * Holds the shared context for native ads and takes the ordered provider list from its "native"
 * queue, creating providers through a selector by numeric id. createProviderPriorityList must run
 * before isInitialized can report true or getProvider can be used, since it sets both the queue
 * and the selector. Load and failure notifications go to the context's availability listener when
 * one is registered.
 */
package co.welvito.nativeads;

import android.content.Context;

import co.welvito.common.WelviToContext;
import co.welvito.common.AdProviderDTO;

import java.util.List;

public class NativeAdsManager {

    private NativeAdProviderSelectorBase providerSelector;
    private List<String> providerQueue;

    public void notifyNativeLoad() {
        if (aContext.getOnNativeAdsAvailabilityListener() != null)
            aContext.getOnNativeAdsAvailabilityListener().onAvailable();
    }

    public void notifyNativeLoadFail(String error) {
        if (aContext.getOnNativeAdsAvailabilityListener() != null)
            aContext.getOnNativeAdsAvailabilityListener().onError(error);
    }

    private WelviToContext aContext;

    /**
     * A null context is rejected up front because every notify method and the queue lookup
     * dereference it.
     */
    public NativeAdsManager(WelviToContext aContext) {
        if (aContext == null) {
            throw new IllegalArgumentException("WelviToContext can't be null");
        }
        this.aContext = aContext;
    }

    public WelviToContext getWelviToContext() {
        return aContext;
    }

    public void createProviderPriorityList() {
        // The "native" queue may be absent, leaving providerQueue null so isInitialized() stays
        // false.
        providerQueue = aContext.getProvidersQueues().get("native");

        this.providerSelector = new NativeAdProviderSelectorBase();
    }

    public boolean isInitialized() {
        return getProviderQueue() != null;
    }

    public void loadAd(Context context, WelviToNative.AdLoadListener adLoadListener) {
        WelviToNative.loadAd(this, context, adLoadListener);
    }

    protected List<String> getProviderQueue() {
        return providerQueue;
    }

    /**
     * The provider's id string is parsed as an int to choose the implementation; a non-numeric id
     * throws NumberFormatException.
     */
    protected NativeAdProvider getProvider(Context context, AdProviderDTO provider, NativeAdProvider.OnAdLoadListener onAdLoadListener) {
        return providerSelector.create(context, Integer.parseInt(provider.getProviderId()), provider, this, onAdLoadListener);
    }
}
