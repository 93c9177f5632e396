/*
 * Adapts an AdMob content ad to the NativeAd interface, reading the text fields and the logo and
 * image URLs from it. It reports zero for every size and the rating, and null for the click and
 * impression URLs. attachToView wraps the children of a NativeAdView in a NativeContentAdView so
 * the AdMob ad can register its asset views, and detachFromView moves them back out. Detach does
 * anything only after an attach.
 */
package co.welvito.nativeads;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.formats.NativeContentAd;
import com.google.android.gms.ads.formats.NativeContentAdView;

import java.util.ArrayList;
import java.util.List;

public class AdMobNativeAd extends NativeAd {

    private NativeContentAd providerAd;
    private NativeAdView nativeAdView;
    private NativeContentAdView adView;

    public AdMobNativeAd(Context context, NativeContentAd providerAd) {
        super(context);
        this.providerAd = providerAd;
    }


    @Override
    public String getTitle() {
        // toString() is called directly on the headline, so a null headline throws; body and
        // call-to-action are read the same way.
        return this.providerAd.getHeadline().toString();
    }

    @Override
    public String getDescriptionText() {
        return this.providerAd.getBody().toString();
    }

    @Override
    public String getIconUrl() {
        // The logo is optional: a missing logo yields null instead of a URL string.
        return this.providerAd.getLogo() != null ? this.providerAd.getLogo().getUri().toString() : null;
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
        List<com.google.android.gms.ads.formats.NativeAd.Image> images = this.providerAd.getImages();
        // Only the first image is used; a null or empty image list yields null.
        return images != null && images.size() > 0 ? images.get(0).getUri().toString() : null;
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
        return this.providerAd.getCallToAction().toString();
    }

    @Override
    public String getClickUrl() {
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
        this.nativeAdView = nativeAdView;

        this.adView = new NativeContentAdView(this.context);
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        this.adView.setLayoutParams(lp);
        // Asset views are taken from the caller's NativeAdView before its children are moved, so
        // the wrapper registers the same view objects that end up inside it.
        this.adView.setHeadlineView(nativeAdView.getTitleView());
        this.adView.setBodyView(nativeAdView.getDescriptionTextView());
        this.adView.setLogoView(nativeAdView.getIconView());
        this.adView.setImageView(nativeAdView.getImageView());
        this.adView.setCallToActionView(nativeAdView.getCtaTextView());

        // Children are copied to a list first, because removing them while indexing getChildAt
        // would shift the indices and skip every other child.
        List<View> views = new ArrayList<View>();

        for(int i=0; i<nativeAdView.getChildCount(); i++){
            View v = nativeAdView.getChildAt(i);
            views.add(v);
        }

        for(int i=0; i<views.size(); i++) {
            View v = views.get(i);
            nativeAdView.removeView(v);
            this.adView.addView(v);
        }

        // The wrapper is added after the move, so it becomes the NativeAdView's only child;
        // setNativeAd comes last, once every asset view is assigned.
        nativeAdView.addView(this.adView);
        this.adView.setNativeAd(this.providerAd);
    }

    @Override
    void detachFromView() {
        // Both fields are set only by attachToView, so detaching an ad that was never attached
        // does nothing.
        if(this.nativeAdView != null && this.adView != null) {
            List<View> views = new ArrayList<View>();

            // The same snapshot is taken before moving, for the same index-shifting reason as in
            // attachToView.
            for(int i=0; i<this.adView.getChildCount(); i++){
                View v = this.adView.getChildAt(i);
                views.add(v);
            }

            for(int i=0; i<views.size(); i++) {
                View v = views.get(i);
                this.adView.removeView(v);
                this.nativeAdView.addView(v);
            }

            // With its children moved back, the empty wrapper is removed, which restores the
            // original layout.
            this.nativeAdView.removeView(this.adView);
        }
    }
}
