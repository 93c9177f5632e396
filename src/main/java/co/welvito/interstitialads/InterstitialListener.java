package co.welvito.interstitialads;

/**
 * The app's callbacks for interstitial, image, video and rewarded ads. adType is the waterfall's
 * type name ("interstitial", "image", "video", "reward"); provider is the network's name.
 */
public interface InterstitialListener {
    /**
     * Sent when a provider loads while its manager's isFirstAdLoad holds.
     */
    void onFirstInterstitialLoad(String adType, String provider);

    void onInterstitialStarted(String adType, String provider);

    void onInterstitialClicked(String adType, String provider);

    void onInterstitialClosed(String adType, String provider);

    /**
     * No network of this type loaded after every one was tried.
     */
    void onInterstitialFailLoad(String adType, String error);

    /**
     * No provider could show; true lets the waterfall try its reserved provider anyway.
     */
    boolean onInterstitialFailedToShow(String adType);

    /**
     * provider is the network's name; currencyName and currencyValue carry no ad type.
     */
    void onRewardedCompleted(String provider, String currencyName, String currencyValue);
}
