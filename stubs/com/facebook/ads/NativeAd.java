// Stand-in for the Facebook Audience Network SDK: a native ad for a placement; a load answers later on the main thread.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

public class NativeAd implements Ad {

    private static volatile boolean noFill;

    private final String placementId;
    private AdListener adListener;
    private View registeredView;

    public NativeAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    /**
     * Makes the following loads answer no fill.
     */
    public static void setNoFill(boolean noFill) {
        NativeAd.noFill = noFill;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd() {
        // Answers from the static flag, never the network; every load succeeds until
        // setNoFill(true).
        new Handler(Looper.getMainLooper()).post(() -> {
            if (noFill) {
                adListener.onError(this, new AdError(AdError.NO_FILL_ERROR_CODE, "No fill"));
            } else {
                adListener.onAdLoaded(this);
            }
        });
    }

    public String getAdTitle() {
        return "Facebook ad " + placementId;
    }

    public String getAdBody() {
        return "Audience Network ad for placement " + placementId;
    }

    public String getAdIconUrl() {
        return url("icon");
    }

    public String getAdCoverImageUrl() {
        return url("cover");
    }

    public String getAdCallToAction() {
        return "Learn more";
    }

    public String getAdLinkUrl() {
        return url("link");
    }

    /**
     * The ad counts its impression on the view it is registered with.
     */
    public void registerViewForInteraction(View view) {
        // Only stores the view; onAdClicked never fires, though the SDK reports taps on it.
        registeredView = view;
    }

    public void unregisterView() {
        registeredView = null;
    }

    private String url(String kind) {
        return "https://facebook.example/" + kind + "?placement=" + placementId;
    }
}
