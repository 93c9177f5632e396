package co.welvito.nativeads;

import android.content.Context;

import com.avocarrot.androidsdk.CustomModel;

/**
 * Wraps an Avocarrot custom ad. Its impression and click go through the URLs it carries; it does
 * not report icon or image sizes or a rating, so it returns 0 for them.
 */
public class AvocarrotNativeAd extends NativeAd {

    /**
     * Assumed non-null: every getter dereferences it without a check.
     */
    private CustomModel providerAd;

    public AvocarrotNativeAd(Context context, CustomModel providerAd) {
        super(context);
        this.providerAd = providerAd;
    }

    @Override
    public String getTitle() {
        return this.providerAd.getTitle();
    }

    /**
     * Avocarrot's own names (description, CTAText, impression URL) are mapped onto the NativeAd
     * getters here.
     */
    @Override
    public String getDescriptionText() {
        return this.providerAd.getDescription();
    }

    @Override
    public String getIconUrl() {
        return this.providerAd.getIconUrl();
    }

    /**
     * 0 stands for a size Avocarrot does not report.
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
        return this.providerAd.getCTAText();
    }

    @Override
    public String getClickUrl() {
        return this.providerAd.getClickUrl();
    }

    @Override
    public String getImpressionTrackingUrl() {
        return this.providerAd.getImpressionUrl();
    }

    /**
     * The name must match the NativeAd base's spelling. 0 means there is no rating.
     */
    @Override
    public float getStarRaiting() {
        return 0;
    }
}
