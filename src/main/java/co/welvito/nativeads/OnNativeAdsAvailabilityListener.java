package co.welvito.nativeads;

/**
 * Hears whether native ads became available or failed to.
 */
public interface OnNativeAdsAvailabilityListener {

    void onAvailable();

    /**
     * Receives the failure text exactly as the reporting side words it.
     */
    void onError(String error);
}
