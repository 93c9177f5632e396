package co.welvito.nativeads;

import android.content.Context;

import com.applovin.nativeAds.AppLovinNativeAd;

/**
 * Wraps an AppLovin native ad. Its impression and click go through the URLs it carries; it does
 * not report icon or image sizes or a rating, so it returns 0 for them.
 */
public class ApplovinNativeAd extends NativeAd {

    /**
     * Assumed non-null: every getter dereferences it without a check.
     */
    private AppLovinNativeAd providerAd;

    public ApplovinNativeAd(Context context, AppLovinNativeAd providerAd) {
        super(context);
        this.providerAd = providerAd;
    }

    /**
     * Each getter reads through to the wrapped ad on every call rather than from a stored copy.
     */
    @Override
    public String getTitle() {
        return this.providerAd.getTitle();
    }

    @Override
    public String getDescriptionText() {
        return this.providerAd.getDescriptionText();
    }

    @Override
    public String getIconUrl() {
        return this.providerAd.getIconUrl();
    }

    /**
     * 0 stands for a size AppLovin does not report.
     */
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
        return this.providerAd.getCtaText();
    }

    @Override
    public String getClickUrl() {
        return this.providerAd.getClickUrl();
    }

    @Override
    public String getImpressionTrackingUrl() {
        return this.providerAd.getImpressionTrackingUrl();
    }

    /**
     * The name must match the spelling the NativeAd base declares. 0 means there is no rating.
     */
    @Override
    public float getStarRaiting() {
        return 0;
    }
}
