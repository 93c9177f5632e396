/*
 * Hosts a native ad's layout inside a FrameLayout and keeps references to the child views that
 * show its title, description, icon, image, call-to-action and rating, so an ad implementation can
 * find and wire them. Callers register those views through the setters first, then call
 * setNativeAd, which detaches any previous ad, calls trackImpression and lets the new ad attach
 * itself to this view. The call-to-action view gets a click listener that forwards taps to
 * whichever ad is current at tap time.
 */
package co.welvito.nativeads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Use this class for display any native ad (Admob, Facebook, etc.)
 */
public class NativeAdView extends FrameLayout {

    /**
     * These child views are only stored and handed back out; attachToView implementations read
     * them, as YandexNativeAd does.
     */
    private View titleView;
    private View descriptionTextView;
    private View iconView;
    private View imageView;
    private View ctaTextView;
    private View starRatingView;

    /**
     * Link inner ad to this parent view
     */
    private NativeAd nativeAd;

    public NativeAdView(Context context) {
        super(context);
        init(null, 0);
    }

    public NativeAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs, 0);
    }

    public NativeAdView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs, defStyle);
    }

    private void init(AttributeSet attrs, int defStyle) {
    }

    /**
     * The old ad is detached before the new one is stored so it can undo its own wiring on this
     * view. The argument must be non-null, because trackImpression and attachToView are called on
     * it unconditionally. Register the child views before calling this, since attachToView reads
     * them.
     */
    public void setNativeAd(NativeAd nativeAd) {
        if (this.nativeAd != null) {
            this.nativeAd.detachFromView();
            this.nativeAd = null;
        }
        this.nativeAd = nativeAd;
        this.nativeAd.trackImpression();
        this.nativeAd.attachToView(this);
    }

    public NativeAd getNativeAd() {
        return nativeAd;
    }

    public void setTitleView(View titleView) {
        this.titleView = titleView;
    }

    public View getTitleView() {
        return titleView;
    }

    public void setDescriptionTextView(View descriptionTextView) {
        this.descriptionTextView = descriptionTextView;
    }

    public View getDescriptionTextView() {
        return descriptionTextView;
    }

    public void setIconView(View iconView) {
        this.iconView = iconView;
    }

    public View getIconView() {
        return iconView;
    }

    public void setImageView(View imageView) {
        this.imageView = imageView;
    }

    public View getImageView() {
        return imageView;
    }

    /**
     * The listener reads the nativeAd field at click time rather than capturing one ad, so it
     * keeps working after setNativeAd swaps ads and does nothing while none is set. Passing null
     * clears the field but leaves any listener on the previously set view.
     */
    public void setCtaTextView(View ctaTextView) {
        this.ctaTextView = ctaTextView;
        if (this.ctaTextView != null) {
            this.ctaTextView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (nativeAd != null)
                        nativeAd.displayAndHandleClick(ctaTextView.getContext());
                }
            });
        }
    }

    public View getCtaTextView() {
        return ctaTextView;
    }

    public void setStarRaitingView(View starRaitingView) {
        this.starRatingView = starRaitingView;
    }

    public View getStarRaitingView() {
        return starRatingView;
    }
}
