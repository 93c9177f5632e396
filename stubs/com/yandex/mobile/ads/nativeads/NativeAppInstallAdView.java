// Stand-in for the Yandex Mobile Ads SDK: the layout an app install ad is bound to.
package com.yandex.mobile.ads.nativeads;

import android.content.Context;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * This stub holds the views an ad fills. The icon view is stored but never read, so no icon
 * appears, unlike the Yandex SDK.
 */
public class NativeAppInstallAdView extends FrameLayout {

    private TextView titleView;
    private TextView bodyView;
    private Button callToActionView;
    private ImageView iconView;

    public NativeAppInstallAdView(Context context) {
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

    public void setCallToActionView(Button callToActionView) {
        this.callToActionView = callToActionView;
    }

    Button getCallToActionView() {
        return callToActionView;
    }

    public void setIconView(ImageView iconView) {
        this.iconView = iconView;
    }
}
