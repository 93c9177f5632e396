// Stand-in for the InMobi SDK: a native ad for a placement; a load answers later on the main thread.
package com.inmobi.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

public class InMobiNative {

    public interface NativeAdListener {

        void onAdLoadSucceeded(InMobiNative inMobiNative);

        void onAdLoadFailed(InMobiNative inMobiNative, InMobiAdRequestStatus status);

        void onAdDismissed(InMobiNative inMobiNative);

        void onAdDisplayed(InMobiNative inMobiNative);

        void onUserLeftApplication(InMobiNative inMobiNative);
    }

    private static volatile boolean noFill;

    private final long placementId;
    private final NativeAdListener listener;
    private String keywords;
    private View boundView;

    public InMobiNative(Activity activity, long placementId, NativeAdListener listener) {
        this.placementId = placementId;
        this.listener = listener;
    }

    /**
     * Makes the following loads answer no fill.
     */
    public static void setNoFill(boolean noFill) {
        InMobiNative.noFill = noFill;
    }

    public void setKeywords(String keywords) {
        this.keywords = keywords;
    }

    /**
     * No request leaves the process: the answer depends only on the static no-fill switch, unlike
     * InMobi, which fetches an ad.
     */
    public void load() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (noFill) {
                listener.onAdLoadFailed(this, new InMobiAdRequestStatus(InMobiAdRequestStatus.StatusCode.NO_FILL, "No fill"));
            } else {
                listener.onAdLoadSucceeded(this);
            }
        });
    }

    public String getAdTitle() {
        return "InMobi ad " + placementId;
    }

    public String getAdDescription() {
        // Keywords appear in this stub's description text, whereas InMobi uses them to target the
        // request.
        return "InMobi native ad for placement " + placementId + (keywords != null ? " (" + keywords + ")" : "");
    }

    public String getAdIconUrl() {
        return "https://inmobi.example/icon?placement=" + placementId;
    }

    public String getAdCtaText() {
        return "Open";
    }

    public String getAdLandingPageUrl() {
        return "https://inmobi.example/landing?placement=" + placementId;
    }

    /**
     * The ad counts its impression on the view it is bound to.
     */
    public void bind(View view) {
        boundView = view;
    }

    public void unbind() {
        boundView = null;
    }
}
