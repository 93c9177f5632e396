package co.welvito.interstitialads.rewarded;

import android.app.Activity;

import co.welvito.common.AdProviderDTO;
import co.welvito.interstitialads.InterstitialAdsManager;

import com.supersonic.mediationsdk.logger.SupersonicError;
import com.supersonic.mediationsdk.model.Placement;
import com.supersonic.mediationsdk.sdk.RewardedVideoListener;

import java.util.Map;

/**
 * Rewarded variant of the Supersonic adapter; it replaces the interstitial flow with the rewarded
 * video API.
 */
public class ProviderSupersonic extends co.welvito.interstitialads.ProviderSupersonic
{
    protected static boolean isProviderInstalled() {
        return co.welvito.interstitialads.ProviderSupersonic.isProviderInstalled();
    }

    public ProviderSupersonic(String adType, Map<String, AdProviderDTO> provider, InterstitialAdsManager interstitialAdsManager) {
        super(adType, provider, interstitialAdsManager);
    }

    @Override
    public void showAd() {
        mMediationAgent.showRewardedVideo();
    }

    @Override
    public boolean isAvailable() {
        // Ignores the base isAvailable and requires initializationState to be 3 together with SDK
        // availability.
        return mMediationAgent.isRewardedVideoAvailable() && initializationState == 3;
    }

    @Override
    protected void onAfterInit(Activity activity) {
        mMediationAgent.setRewardedVideoListener(rewardedVideoListener);
        // The app id and the WelviTo context's ad id are passed to initialize rewarded video.
        mMediationAgent.initRewardedVideo(activity, getProvider().getAppId(), interstitialAdsManager.getWelviToContext().getAdId());
    }

    private RewardedVideoListener rewardedVideoListener = new RewardedVideoListener() {
        @Override
        public void onRewardedVideoInitSuccess() {
            // Nothing
        }

        @Override
        public void onRewardedVideoInitFail(SupersonicError supersonicError) {
            // Init failure is reported as a load failure, since no video can become available
            // after it.
            loadFail(supersonicError.getErrorMessage());
        }

        @Override
        public void onRewardedVideoAdOpened() {
            // Nothing
        }

        @Override
        public void onRewardedVideoAdClosed() {
            close();
        }

        /**
         * Invoked when there is a change in the ad availability status.
         *
         * @param available - value will change to true when rewarded videos are *available.
         *                  You can then show the video by calling showRewardedVideo().
         *                  Value will change to false when no videos are available.
         */
        @Override
        public void onVideoAvailabilityChanged(boolean available) {
            if (available) {
                loadSuccess();
            }
            else {
                // Losing availability is reported as a load failure with an empty message.
                loadFail("");
            }
        }

        @Override
        public void onVideoStart() {
            start();
        }

        @Override
        public void onVideoEnd() {
            // Nothing
        }

        /**
         * the Reward listener
         *
         * @param placement - placement object which contains the reward data
         */
        @Override
        public void onRewardedVideoAdRewarded(Placement placement) {
            rewardComplete();
        }

        @Override
        public void onRewardedVideoShowFail(SupersonicError supersonicError) {
            showFailed();
        }
    };
}
