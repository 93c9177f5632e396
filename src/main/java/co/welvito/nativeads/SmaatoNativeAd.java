package co.welvito.nativeads;

import android.content.Context;

import com.smaato.soma.internal.nativead.BannerNativeAd;

/**
 * Wraps a Smaato plain native ad. Its impression and click go through the URLs it carries; it does
 * not report icon or image sizes or a rating, so it returns 0 for them.
 */
public class SmaatoNativeAd extends NativeAd {

    /**
     * Assumed non-null: every getter dereferences it without a check.
     */
    private BannerNativeAd providerAd;

    public SmaatoNativeAd(Context context, BannerNativeAd providerAd) {
        super(context);
        this.providerAd = providerAd;
    }

    @Override
    public String getTitle() {
        return this.providerAd.getTitle();
    }

    @Override
    public String getDescriptionText() {
        return this.providerAd.getText();
    }

    /**
     * Smaato's icon image URL and main image URL map onto the icon and image getters.
     */
    @Override
    public String getIconUrl() {
        return this.providerAd.getIconImageUrl();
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
        return this.providerAd.getMainImageUrl();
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

    /**
     * Smaato's click-to-action URL serves as the click URL.
     */
    @Override
    public String getClickUrl() {
        return this.providerAd.getClickToActionUrl();
    }

    @Override
    public String getImpressionTrackingUrl() {
        return this.providerAd.getImpressionTrackingUrl();
    }

    /**
     * The name must match the NativeAd base's spelling. 0 means there is no rating.
     */
    @Override
    public float getStarRaiting() {
        return 0;
    }
}
