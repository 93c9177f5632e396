package co.welvito.interstitialads;

import android.app.Activity;

import co.welvito.common.AdProviderDTO;
import co.welvito.common.ProviderUpdateAction;

import com.supersonic.mediationsdk.logger.SupersonicError;
import com.supersonic.mediationsdk.sdk.Supersonic;
import com.supersonic.mediationsdk.sdk.SupersonicFactory;

import java.util.Map;

/**
 * Interstitial adapter for Supersonic, whose agent is one object for the whole app. onAfterInit
 * starts the ad type's flow on it.
 */
public class ProviderSupersonic extends InterstitialProviderBase
{
    protected final Supersonic mMediationAgent = SupersonicFactory.getInstance();

    public ProviderSupersonic(String adType, Map<String, AdProviderDTO> provider, InterstitialAdsManager interstitialAdsManager) {
        super(adType, provider, interstitialAdsManager);
    }

    protected static boolean isProviderInstalled() {
        boolean isProviderInstalled = false;
        try {
            Class.forName("com.supersonic.mediationsdk.sdk.Supersonic");
            isProviderInstalled = true;
        }
        catch (ClassNotFoundException e) {
            // Left blank intentionally
        }
        return isProviderInstalled;
    }

    @Override
    protected void init(final Activity activity) {
        onAfterInit(activity);
    }

    protected void onAfterInit(Activity activity) {
        mMediationAgent.setInterstitialListener(interstitialListener);
        // The app id and the WelviTo context's ad id (the user id) initialize the interstitial.
        mMediationAgent.initInterstitial(activity, getProvider().getAppId(), interstitialAdsManager.getWelviToContext().getAdId());
        mMediationAgent.loadInterstitial();
    }

    @Override
    public boolean isAvailable() {
        return super.isAvailable() && mMediationAgent.isInterstitialReady();
    }

    @Override
    public void showAd() {
        mMediationAgent.showInterstitial();
    }

    @Override
    public void updateProviderSDK(final ProviderUpdateAction action, final Activity activity) {
        switch (action) {
            case RESUME:
                mMediationAgent.onResume(activity);
                break;
            case PAUSE:
                mMediationAgent.onPause(activity);
                break;
        }
    }

    private com.supersonic.mediationsdk.sdk.InterstitialListener interstitialListener = new com.supersonic.mediationsdk.sdk.InterstitialListener() {
        @Override
        public void onInterstitialReady() {
            loadSuccess();
        }

        @Override
        public void onInterstitialLoadFailed(SupersonicError supersonicError) {
            loadFail(supersonicError.getErrorMessage());
        }

        @Override
        public void onInterstitialOpen() {
            start();
        }

        @Override
        public void onInterstitialClick() {
            click();
        }

        @Override
        public void onInterstitialClose() {
            close();
        }

        @Override
        public void onInterstitialShowFailed(SupersonicError supersonicError) {
            showFailed();
        }
    };
}
