/*
 * Callbacks that BannerAdContainer sends the app for a banner's load, failure and tap.
 */
package co.welvito.adbanner;

public interface BannerListener {
    void onBannerLoad();

    void onBannerFailedToLoad();

    void onBannerClicked();
}
