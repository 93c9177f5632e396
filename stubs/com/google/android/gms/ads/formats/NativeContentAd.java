// Stand-in for Google Mobile Ads: a native content ad, made for the ad unit it was loaded for.
package com.google.android.gms.ads.formats;

import android.net.Uri;

import java.util.Collections;
import java.util.List;

public class NativeContentAd extends NativeAd {

    public interface OnContentAdLoadedListener {

        void onContentAdLoaded(NativeContentAd nativeContentAd);
    }

    private final String adUnitId;

    /**
     * The real class is abstract and SDK-built; here every asset derives from the ad unit id.
     */
    public NativeContentAd(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public CharSequence getHeadline() {
        return "AdMob ad " + adUnitId;
    }

    public CharSequence getBody() {
        return "AdMob content ad for " + adUnitId;
    }

    public Image getLogo() {
        return new Image(uri("logo"));
    }

    public List<Image> getImages() {
        return Collections.singletonList(new Image(uri("image")));
    }

    public CharSequence getCallToAction() {
        return "Open";
    }

    private Uri uri(String kind) {
        return Uri.parse("https://admob.example/" + kind + "?unit=" + Uri.encode(adUnitId));
    }
}
