// Stand-in for the Smaato SDK: a native ad request; a load answers later on the main thread.
package com.smaato.soma.nativead;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.smaato.soma.AdSettings;
import com.smaato.soma.ErrorCode;
import com.smaato.soma.internal.nativead.BannerNativeAd;
import com.smaato.soma.internal.requests.settings.UserSettings;

public class NativeAd {

    public interface NativeAdListener {

        void onAdResponse(BannerNativeAd bannerNativeAd);

        void onError(ErrorCode errorCode, String message);
    }

    private static volatile boolean noFill;

    private final AdSettings adSettings = new AdSettings();
    private final UserSettings userSettings = new UserSettings();

    public NativeAd(Context context) {
    }

    /**
     * Makes the following loads answer no fill.
     */
    public static void setNoFill(boolean noFill) {
        NativeAd.noFill = noFill;
    }

    public AdSettings getAdSettings() {
        return adSettings;
    }

    public UserSettings getUserSettings() {
        return userSettings;
    }

    /**
     * The four asset flags and the user settings are ignored; the answer comes from the static
     * no-fill switch, not a Smaato server.
     */
    public void asyncLoadPlainNativeAd(boolean title, boolean text, boolean icon, boolean mainImage, final NativeAdListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (noFill) {
                listener.onError(ErrorCode.NO_AD_AVAILABLE, "No ad available");
            } else {
                listener.onAdResponse(new BannerNativeAd(adSettings.getPublisherId(), adSettings.getAdspaceId()));
            }
        });
    }
}
