/*
 * Holds one network's settings for one ad type, as WelviToContext reads them, plus a show counter
 * that caps how often the network may show. The settings fields never change after construction.
 * Only showCount moves, through incShow and resetBan, and shouldShow compares it with showCap.
 */
package co.welvito.common;

/**
 * The settings of one network for one ad type, and how often it has shown since the last reset.
 */
public final class AdProviderDTO {
    private final String providerName;
    private final String providerId;
    private final String appId;
    private final String appKey;
    private final String providerWeight;
    private final String providerECPM;
    /**
     * Shows allowed before the provider is banned until resetBan; 0 means no cap.
     */
    private final int showCap;
    private final boolean rtb;
    /**
     * Example: with showCap 3, shouldShow is true for counts 0, 1 and 2 and false after the third
     * incShow, until resetBan sets the count back to 0.
     */
    private int showCount = 0;

    public AdProviderDTO(String providerName, String providerId, String appId, String appKey,
                         String providerWeight, String providerECPM, int showCap, boolean rtb) {
        this.providerName = providerName;
        this.providerId = providerId;
        this.appId = appId;
        this.appKey = appKey;
        this.providerWeight = providerWeight;
        this.providerECPM = providerECPM;
        this.showCap = showCap;
        this.rtb = rtb;
    }

    public String getProviderName() {
        return providerName;
    }

    public String getProviderId() {
        return providerId;
    }

    public String getAppId() {
        return appId;
    }

    public String getAppKey() {
        return appKey;
    }

    public String getProviderWeight() {
        return providerWeight;
    }

    public String getProviderECPM() {
        return providerECPM;
    }

    public boolean isRTB() {
        return rtb;
    }

    public boolean shouldShow() {
        return showCap == 0 || showCount < showCap;
    }

    public void incShow() {
        showCount++;
    }

    public void resetBan() {
        showCount = 0;
    }
}
