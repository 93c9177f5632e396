// Stand-in for the StartApp SDK: loads native ads for the app; a load answers later on the main thread.
package com.startapp.android.publish.ads.nativead;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.startapp.android.publish.adsCommon.Ad;
import com.startapp.android.publish.adsCommon.StartAppSDK;
import com.startapp.android.publish.adsCommon.adListeners.AdEventListener;

import java.util.ArrayList;

/**
 * Unlike the StartApp SDK, this stub fetches nothing from a server. It ignores the preferences,
 * and each load yields either no fill or one ad built from the app's package name.
 */
public class StartAppNativeAd extends Ad {

    private final Context context;
    private final ArrayList<NativeAdDetails> nativeAds = new ArrayList<>();

    public StartAppNativeAd(Context context) {
        this.context = context;
    }

    public void loadAd(NativeAdPreferences adPreferences, final AdEventListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            nativeAds.clear();
            if (StartAppSDK.isNoFill()) {
                errorMessage = "No fill";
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
