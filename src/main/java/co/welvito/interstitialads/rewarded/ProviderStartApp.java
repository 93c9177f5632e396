/*
 * Switches the StartApp interstitial provider to rewarded video. The post-init hook loads in
 * REWARDED_VIDEO mode with this class as both ad and video listener, onReceiveAd reports a load,
 * and onVideoCompleted reports the reward.
 */
package co.welvito.interstitialads.rewarded;

import co.welvito.common.AdProviderDTO;
import co.welvito.interstitialads.InterstitialAdsManager;

import com.startapp.android.publish.adsCommon.Ad;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.VideoListener;
import com.startapp.android.publish.common.model.AdPreferences;

import java.util.Map;

public final class ProviderStartApp extends co.welvito.interstitialads.ProviderStartApp implements VideoListener
{
    /**
     * Reuses the interstitial StartApp provider's installed check.
     */
    protected static boolean isProviderInstalled() {
        return co.welvito.interstitialads.ProviderStartApp.isProviderInstalled();
    }
    public ProviderStartApp(String adType, Map<String, AdProviderDTO> provider, InterstitialAdsManager interstitialAdsManager) {
        super(adType, provider, interstitialAdsManager);
    }

    @Override
    protected void onAfterInit(final AdPreferences adPrefs) {
        mInterstitialAd.loadAd(StartAppAd.AdMode.REWARDED_VIDEO, adPrefs, this);
        mInterstitialAd.setVideoListener(this);
    }

    @Override
    public void showAd() {
        // With no ad object, the show is reported as failed at once.
        if (mInterstitialAd == null) {
            showFailed();
        }
        else {
            mInterstitialAd.showAd(this);
            // Load the next ad right after showing.
            mInterstitialAd.loadAd(StartAppAd.AdMode.REWARDED_VIDEO, this);
        }
    }

    // fired when an ad is ready to be shown.
    @Override
    public void onReceiveAd(final Ad ad) {
        loadSuccess();
    }

    @Override
    public void onVideoCompleted() {
        rewardComplete();
    }
}
