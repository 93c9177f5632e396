// Stand-in for the Yandex Mobile Ads SDK: the layout a content ad is bound to.
package com.yandex.mobile.ads.nativeads;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

public class NativeContentAdView extends FrameLayout {

    private TextView titleView;
    private TextView bodyView;
    private ImageView iconView;
    private ImageView imageView;

    public NativeContentAdView(Context context) {
        super(context);
    }

    public void setTitleView(TextView titleView) {
        this.titleView = titleView;
    }

    TextView getTitleView() {
        return titleView;
    }

    public void setBodyView(TextView bodyView) {
        this.bodyView = bodyView;
    }

    TextView getBodyView() {
        return bodyView;
    }

    /**
     * Icon and image stay unfilled here, unlike the SDK.
     */
    public void setIconView(ImageView iconView) {
        this.iconView = iconView;
    }

    public void setImageView(ImageView imageView) {
        this.imageView = imageView;
    }
}
