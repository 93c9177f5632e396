package co.welvito.nativeads;

import android.content.Context;

import com.inmobi.ads.InMobiNative;

/**
 * Wraps an InMobi native ad. The ad counts its impression on the view it is bound to, so there is
 * no impression URL; it has no main image and does not report sizes or a rating.
 */
public class InMobiNativeAd extends NativeAd {

    /**
     * Assumed non-null: every getter and the bind calls dereference it without a check.
     */
    private InMobiNative providerAd;

    public InMobiNativeAd(Context context, InMobiNative providerAd) {
        super(context);
        this.providerAd = providerAd;
    }

    @Override
    public String getTitle() {
        return this.providerAd.getAdTitle();
    }

    @Override
    public String getDescriptionText() {
        return this.providerAd.getAdDescription();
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

    /**
     * Null marks the missing main image, so callers must handle null and not just an empty string.
     */
    @Override
    public String getImageUrl() {
        return null;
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
        return this.providerAd.getAdCtaText();
    }

    /**
     * The landing page URL serves as the click URL.
     */
    @Override
    public String getClickUrl() {
        return this.providerAd.getAdLandingPageUrl();
    }

    /**
     * Null because InMobi counts the impression on the view it is bound to in attachToView.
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
     * bind here and unbind in detachFromView form a pair, so the ad is tied to one view at a time.
     */
    @Override
    void attachToView(NativeAdView nativeAdView) {
        this.providerAd.bind(nativeAdView);
    }

    @Override
    void detachFromView() {
        this.providerAd.unbind();
    }
}
