/*
 * Adapts a loaded myTarget native ad to the NativeAd API by reading each text, image and rating
 * field from its banner. The click and impression URLs are null, so the base trackImpression sends
 * no request and openInExternalBrowser only logs. attachToView registers the view with the SDK ad
 * and keeps it; detachFromView unregisters the view only when one is attached.
 */
package co.welvito.nativeads;

import android.content.Context;
import android.view.View;

/**
 * Object representing native ad.
 *
 */
public final class MyTargetNativeAd extends NativeAd {

    private com.my.target.nativeads.NativeAd providerAd;
    private View view;

    /**
     * The SDK ad is kept as given, and every getter reads from it when called.
     */
    protected MyTargetNativeAd(Context context, com.my.target.nativeads.NativeAd mtAd) {
        super(context);
        this.providerAd = mtAd;
    }

    @Override
    public String getTitle()
    {
        return providerAd.getBanner().getTitle();
    }

    @Override
    public String getDescriptionText()
    {
        return providerAd.getBanner().getDescription();
    }

    @Override
    public String getIconUrl()
    {
        return providerAd.getBanner().getIcon().getUrl();
    }

    @Override
    public float getIconWidth()
    {
        return providerAd.getBanner().getIcon().getWidth();
    }

    @Override
    public float getIconHeight()
    {
        return providerAd.getBanner().getIcon().getHeight();
    }

    @Override
    public String getImageUrl()
    {
        return providerAd.getBanner().getImage().getUrl();
    }

    @Override
    public float getImageWidth()
    {
        return providerAd.getBanner().getImage().getWidth();
    }

    @Override
    public float getImageHeight()
    {
        return providerAd.getBanner().getImage().getHeight();
    }

    @Override
    public String getCtaText()
    {
        return providerAd.getBanner().getCtaText();
    }

    @Override
    public String getClickUrl()
    {
        // Returning null makes the base openInExternalBrowser log "Click URL is empty" rather than
        // start a browser.
        return null;
    }

    @Override
    public String getImpressionTrackingUrl()
    {
        return null;
    }

    @Override
    public float getStarRaiting()
    {
        return providerAd.getBanner().getRating();
    }

    /**
     * The view is stored so that detachFromView knows whether there is anything to unregister.
     */
    @Override
    public void attachToView(NativeAdView adView) {
        this.view = adView;
        providerAd.registerView(view);
    }

    @Override
    public void detachFromView() {
        // Calling detach without a prior attach, or a second time, does nothing.
        if (view != null) {
            providerAd.unregisterView();
            this.view = null;
        }
    }

}
