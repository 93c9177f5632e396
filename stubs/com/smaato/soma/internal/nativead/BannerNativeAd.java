// Stand-in for the Smaato SDK: a plain native ad, made from the publisher and ad space it was requested for.
package com.smaato.soma.internal.nativead;

public class BannerNativeAd {

    private final long publisherId;
    private final long adspaceId;

    public BannerNativeAd(long publisherId, long adspaceId) {
        this.publisherId = publisherId;
        this.adspaceId = adspaceId;
    }

    public String getTitle() {
        return "Smaato ad " + adspaceId;
    }

    public String getText() {
        return "Smaato native ad for publisher " + publisherId;
    }

    public String getIconImageUrl() {
        return url("icon");
    }

    public String getMainImageUrl() {
        return url("image");
    }

    public String getCtaText() {
        return "Open";
    }

    public String getClickToActionUrl() {
        return url("click");
    }

    public String getImpressionTrackingUrl() {
        return url("imp");
    }

    private String url(String kind) {
        return "https://smaato.example/" + kind + "?pub=" + publisherId + "&adspace=" + adspaceId;
    }
}
