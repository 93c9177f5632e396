/*
 * Adapts a StartApp NativeAdDetails to the NativeAd getters. Each getter reads the wrapped ad on
 * every call. The secondary image serves as the icon, and the primary image serves as the main
 * image. Interaction works by registering the NativeAdView with the ad and unregistering it
 * afterwards.
 */
package co.welvito.nativeads;

import android.content.Context;

import com.startapp.android.publish.ads.nativead.NativeAdDetails;

/**
 * Wraps a StartApp native ad. The ad counts its impression on the view it is registered with; it
 * carries no impression or click URL and does not report sizes or a rating.
 */
public class StartAppNativeAd extends NativeAd {

    private NativeAdDetails providerAd;

    /**
     * The ad is kept by reference, so each getter reflects its current state.
     */
    public StartAppNativeAd(Context context, NativeAdDetails providerAd) {
        super(context);
        this.providerAd = providerAd;
    }

    @Override
    public String getTitle() {
        return this.providerAd.getTitle();
    }

    @Override
    public String getDescriptionText() {
        return this.providerAd.getDescription();
    }

    @Override
    public String getIconUrl() {
        // The secondary image stands in for the icon, because getImageUrl already returns the
        // primary image.
        return this.providerAd.getSecondaryImageUrl();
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
        return this.providerAd.getImageUrl();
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
        return this.providerAd.getCallToAction();
    }

    @Override
    public String getClickUrl() {
        // Null, because clicks are handled by the view registered in attachToView.
        return null;
    }

    @Override
    public String getImpressionTrackingUrl() {
        return null;
    }

    @Override
    public float getStarRaiting() {
        return 0;
    }

    @Override
    void attachToView(NativeAdView nativeAdView) {
        // Registering the view lets the ad count its impression and take clicks on it.
        this.providerAd.registerViewForInteraction(nativeAdView);
    }

    @Override
    void detachFromView() {
        // Undoes attachToView, so the ad stops tracking that view before it is reused or dropped.
        this.providerAd.unregisterView();
    }
}
