// Stand-in for Google Mobile Ads: loads native ads for an ad unit; a load answers later on the main thread.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.formats.NativeContentAd;

public class AdLoader {

    private static boolean noFill;

    private final String adUnitId;
    private final NativeContentAd.OnContentAdLoadedListener contentAdListener;
    private final AdListener adListener;

    private AdLoader(Builder builder) {
        this.adUnitId = builder.adUnitId;
        this.contentAdListener = builder.contentAdListener;
        this.adListener = builder.adListener;
    }

    /**
     * Makes the following loads answer no fill (error 3).
     */
    public static void setNoFill(boolean noFill) {
        AdLoader.noFill = noFill;
    }

    public void loadAd(AdRequest adRequest) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (noFill) {
                if (adListener != null) {
                    adListener.onAdFailedToLoad(3);
                }
            } else if (contentAdListener != null) {
                contentAdListener.onContentAdLoaded(new NativeContentAd(adUnitId));
            }
        });
    }

    public static class Builder {

        private final String adUnitId;
        private NativeContentAd.OnContentAdLoadedListener contentAdListener;
        private AdListener adListener;

        public Builder(Context context, String adUnitId) {
            this.adUnitId = adUnitId;
        }

        public Builder forContentAd(NativeContentAd.OnContentAdLoadedListener listener) {
            this.contentAdListener = listener;
            return this;
        }

        public Builder withAdListener(AdListener adListener) {
            this.adListener = adListener;
            return this;
        }

        public AdLoader build() {
            return new AdLoader(this);
        }
    }
}
