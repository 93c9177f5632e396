// Stand-in for Google Mobile Ads: the layout of a native content ad, which knows its asset views.
package com.google.android.gms.ads.formats;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

public class NativeContentAdView extends FrameLayout {

    private View headlineView;
    private View bodyView;
    private View logoView;
    private View imageView;
    private View callToActionView;
    private NativeAd nativeAd;

    public NativeContentAdView(Context context) {
        super(context);
    }

    public void setHeadlineView(View headlineView) {
        this.headlineView = headlineView;
    }

    public void setBodyView(View bodyView) {
        this.bodyView = bodyView;
    }

    public void setLogoView(View logoView) {
        this.logoView = logoView;
    }

    public void setImageView(View imageView) {
        this.imageView = imageView;
    }

    public void setCallToActionView(View callToActionView) {
        this.callToActionView = callToActionView;
    }

    public void setNativeAd(NativeAd nativeAd) {
        // Only stores the ad; unlike the SDK, no impression or click gets recorded.
        this.nativeAd = nativeAd;
    }

    /**
     * The ad whose impressions and clicks this view reports (a test's look).
     */
    public NativeAd getNativeAd() {
        return nativeAd;
    }
}
