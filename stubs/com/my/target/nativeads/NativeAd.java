// Stand-in for the myTarget SDK: a native ad for a slot; a load answers later on the main thread.
package com.my.target.nativeads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.my.target.ads.CustomParams;
import com.my.target.nativeads.banners.NativePromoBanner;

public class NativeAd {

    public interface NativeAdListener {

        void onLoad(NativeAd nativeAd);

        void onNoAd(String reason, NativeAd nativeAd);

        void onClick(NativeAd nativeAd);
    }

    private static volatile boolean noFill;

    private final int slotId;
    private final CustomParams customParams;
    private NativeAdListener listener;
    private NativePromoBanner banner;
    private View registeredView;

    public NativeAd(int slotId, Context context, CustomParams customParams) {
        this.slotId = slotId;
        this.customParams = customParams;
    }

    /**
     * Makes the following loads answer no fill.
     */
    public static void setNoFill(boolean noFill) {
        NativeAd.noFill = noFill;
    }

    public void setListener(NativeAdListener listener) {
        this.listener = listener;
    }

    public void load() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener == null) {
                return;
            }
            if (noFill) {
                listener.onNoAd("No ad", this);
            } else {
                banner = new NativePromoBanner(slotId);
                listener.onLoad(this);
            }
        });
    }

    public NativePromoBanner getBanner() {
        return banner;
    }

    /**
     * The ad counts its impression on the view it is registered with.
     */
    public void registerView(View view) {
        // Only stores the view; onClick is never called, though the SDK reports taps on it.
        registeredView = view;
    }

    public void unregisterView() {
        registeredView = null;
    }
}
