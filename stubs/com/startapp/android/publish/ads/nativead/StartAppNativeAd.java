// Stand-in for the StartApp SDK: loads native ads for the app; a load answers later on the main thread.
package com.startapp.android.publish.ads.nativead;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.startapp.android.publish.adsCommon.Ad;
import com.startapp.android.publish.adsCommon.adListeners.AdEventListener;

import java.util.ArrayList;

public class StartAppNativeAd extends Ad {

    private static boolean noFill;

    private final ArrayList<NativeAdDetails> nativeAds = new ArrayList<>();

    public StartAppNativeAd(Context context) {
        super(context);
    }

    /**
     * Makes the following loads answer no fill.
     */
    public static void setNoFill(boolean noFill) {
        StartAppNativeAd.noFill = noFill;
    }

    public void loadAd(NativeAdPreferences adPreferences, final AdEventListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            nativeAds.clear();
            if (noFill) {
                setErrorMessage("No fill");
                listener.onFailedToReceiveAd(this);
            } else {
                nativeAds.add(new NativeAdDetails(context.getPackageName()));
                listener.onReceiveAd(this);
            }
        });
    }

    public ArrayList<NativeAdDetails> getNativeAds() {
        return nativeAds;
    }
}
