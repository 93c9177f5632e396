// Stand-in for the Avocarrot SDK: a custom (native) ad placement; a load answers later on the main thread.
package com.avocarrot.androidsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.Collections;

public class AvocarrotCustom {

    private static volatile boolean noFill;
    private static volatile boolean emptyList;

    private final String apiKey;
    private final String placement;
    private AvocarrotCustomListener listener;

    public AvocarrotCustom(Context context, String apiKey, String placement) {
        this.apiKey = apiKey;
        this.placement = placement;
    }

    /**
     * Makes the following loads answer no fill.
     */
    public static void setNoFill(boolean noFill) {
        // A test switch with no counterpart in the Avocarrot SDK.
        AvocarrotCustom.noFill = noFill;
    }

    /**
     * Makes the following loads answer an empty ad list.
     */
    public static void setEmptyList(boolean emptyList) {
        AvocarrotCustom.emptyList = emptyList;
    }

    public void setListener(AvocarrotCustomListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener == null) {
                return;
            }
            if (noFill) {
                listener.onAdError(AdError.NO_FILL);
            } else if (emptyList) {
                listener.onAdLoaded(Collections.emptyList());
            } else {
                listener.onAdLoaded(Collections.singletonList(new CustomModel(apiKey, placement)));
            }
        });
    }
}
