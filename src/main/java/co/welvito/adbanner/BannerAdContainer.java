/*
 * Wraps one AdMob banner view in a frame layout and turns AdMob's listener calls into
 * BannerListener calls. The constructor looks up the banner settings in the current WelviTo
 * context. With them it sizes, configures, attaches and loads the AdView at once; without them it
 * posts a no-fill failure to the main thread. The host must forward resume, pause and destroy,
 * which reach the AdView only when one was made.
 */
package co.welvito.adbanner;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

import co.welvito.common.AdProviderDTO;
import co.welvito.init.WelviTo;
import co.welvito.logger.AdsATALog;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

/**
 * Shows the AdMob banner whose unit id the "banner" settings of "Google Admob" give. Without
 * those settings it reports a failed load.
 */
public class BannerAdContainer extends FrameLayout {
    /**
     * Null when the settings held no banner entry; every lifecycle method checks for that before
     * touching it.
     */
    private AdView adView;
    private BannerListener bannerListener;

    public BannerAdContainer(Context context) {
        super(context);
        AdProviderDTO provider = WelviTo.getWelviToContext().getProvider("Google Admob", "banner");
        if (provider != null) {
            adView = new AdView(context);
            // SMART_BANNER lets AdMob fit the banner to the screen width.
            adView.setAdSize(AdSize.SMART_BANNER);
            adView.setAdUnitId(provider.getAppId());
            // The listener is set before loadAd, so the result of the first load cannot be missed.
            adView.setAdListener(adListener);
            addView(adView);
            adView.loadAd(new AdRequest.Builder().build());
        } else {
            AdsATALog.i("#BANNER NOTIFICATION: no banner settings");
            // Answered later, as a load would be, so the listener set after construction hears it.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    adListener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
                }
            });
        }
    }

    public void setBannerListener(BannerListener bannerListener) {
        this.bannerListener = bannerListener;
    }

    public void resume() {
        if (adView != null) adView.resume();
    }

    public void pause() {
        if (adView != null) adView.pause();
    }

    public void destroy() {
        if (adView != null) adView.destroy();
    }

    /**
     * A field initializer, so it already exists when the constructor body registers it or posts a
     * call to it.
     */
    private final AdListener adListener = new AdListener() {
        @Override
        public void onAdLoaded() {
            if (bannerListener != null) bannerListener.onBannerLoad();
        }

        @Override
        public void onAdFailedToLoad(int errorCode) {
            AdsATALog.i("#BANNER NOTIFICATION: load failed " + errorCode);
            if (bannerListener != null) bannerListener.onBannerFailedToLoad();
        }

        @Override
        public void onAdOpened() {
            // AdMob reports a tap that opens the ad as opened; that is passed on as a click.
            if (bannerListener != null) bannerListener.onBannerClicked();
        }
    };
}
