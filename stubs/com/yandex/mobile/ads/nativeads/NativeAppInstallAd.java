// Stand-in for the Yandex Mobile Ads SDK: an app install ad, made for its block; it fills the views it is bound to.
package com.yandex.mobile.ads.nativeads;

public class NativeAppInstallAd {

    private final String blockId;

    NativeAppInstallAd(String blockId) {
        this.blockId = blockId;
    }

    public void bindAppInstallAd(NativeAppInstallAdView view) throws NativeAdException {
        if (view.getTitleView() == null) {
            throw new NativeAdException("Title view is not set");
        }
        // Fixed text; the SDK shows ad assets.
        view.getTitleView().setText("Yandex app " + blockId);
        if (view.getBodyView() != null) {
            view.getBodyView().setText("Yandex app install ad for block " + blockId);
        }
        if (view.getCallToActionView() != null) {
            view.getCallToActionView().setText("Install");
        }
    }
}
