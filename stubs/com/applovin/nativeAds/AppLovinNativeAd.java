// Stand-in for the AppLovin SDK: one native ad, made for the app's package.
package com.applovin.nativeAds;

public class AppLovinNativeAd {

    private final String packageName;
    private final int number;

    AppLovinNativeAd(String packageName, int number) {
        this.packageName = packageName;
        this.number = number;
    }

    public String getTitle() {
        return "AppLovin ad " + number + " for " + packageName;
    }

    public String getDescriptionText() {
        return "AppLovin native ad for " + packageName;
    }

    public String getIconUrl() {
        return url("icon");
    }

    public String getImageUrl() {
        return url("image");
    }

    public String getCtaText() {
        return "Install";
    }

    public String getClickUrl() {
        return url("click");
    }

    public String getImpressionTrackingUrl() {
        return url("imp");
    }

    /**
     * Built here from package and number on an example host; AppLovin's SDK returns the URLs
     * served with each ad.
     */
    private String url(String kind) {
        return "https://applovin.example/" + kind + "?app=" + packageName + "&ad=" + number;
    }
}
