// Stand-in for the Yandex Mobile Ads SDK: a content ad, made for its block; it fills the views it is bound to.
package com.yandex.mobile.ads.nativeads;

public class NativeContentAd {

    private final String blockId;

    NativeContentAd(String blockId) {
        this.blockId = blockId;
    }

    public void bindContentAd(NativeContentAdView view) throws NativeAdException {
        if (view.getTitleView() == null) {
            throw new NativeAdException("Title view is not set");
        }
        // Fixed text; the SDK shows assets.
        view.getTitleView().setText("Yandex ad " + blockId);
        if (view.getBodyView() != null) {
            view.getBodyView().setText("Yandex content ad for block " + blockId);
        }
    }
}
