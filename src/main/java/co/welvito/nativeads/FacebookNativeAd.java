package co.welvito.nativeads;

import android.content.Context;

/**
 * Wraps a Facebook Audience Network native ad. The ad counts its impression on the view it is
 * registered with, so there is no impression URL; it does not report sizes or a rating.
 */
public class FacebookNativeAd extends NativeAd {

    /**
     * Fully qualified because inside this package the simple name NativeAd refers to the base
     * class.
     */
    private com.facebook.ads.NativeAd providerAd;

    public FacebookNativeAd(Context context, com.facebook.ads.NativeAd providerAd) {
        super(context);
        this.providerAd = providerAd;
    }

    @Override
    public String getTitle() {
        return this.providerAd.getAdTitle();
    }

    @Override
    public String getDescriptionText() {
        return this.providerAd.getAdBody();
    }

    @Override
    public String getIconUrl() {
        return this.providerAd.getAdIconUrl();
    }

    @Override
    public float getIconWidth() {
        return 0;
    }

    @Override
    public float getIconHeight() {
        return 0;
    }

    @Override
    public String getImageUrl() {
        return this.providerAd.getAdCoverImageUrl();
    }

    @Override
    public float getImageWidth() {
        return 0;
    }

    @Override
    public float getImageHeight() {
        return 0;
    }

    @Override
    public String getCtaText() {
        return this.providerAd.getAdCallToAction();
    }

    /**
     * The link URL serves as the click URL.
     */
    @Override
    public String getClickUrl() {
        return this.providerAd.getAdLinkUrl();
    }

    /**
     * Null because the Facebook ad counts its impression itself once attachToView has registered
     * it on a view.
     */
    @Override
    public String getImpressionTrackingUrl() {
        return null;
    }

    @Override
    public float getStarRaiting() {
        return 0;
    }

    /**
     * Registers the whole NativeAdView with the Facebook ad; detachFromView undoes it with
     * unregisterView.
     */
    @Override
    void attachToView(NativeAdView nativeAdView) {
        this.providerAd.registerViewForInteraction(nativeAdView);
    }

    @Override
    void detachFromView() {
        this.providerAd.unregisterView();
    }
}
