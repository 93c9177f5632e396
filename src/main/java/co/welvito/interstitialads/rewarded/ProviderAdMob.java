/*
 * Serves AdMob rewarded video through the provider base. init creates or reuses a RewardedVideoAd
 * for the current activity, attaches adListener and starts a load when nothing is available.
 * loadNextAd builds a targeted AdRequest and is guarded by mIsRewardedVideoLoading under mLock,
 * which the loaded and failed-to-load callbacks clear again. The other callbacks forward start,
 * reward, leave-app and close to the base's reporting methods, and availability follows the SDK's
 * isLoaded.
 */
package co.welvito.interstitialads.rewarded;

import android.app.Activity;
import android.location.Location;
import android.os.Bundle;

import co.welvito.common.WelviToContext;
import co.welvito.common.AdProviderDTO;
import co.welvito.common.ProviderUpdateAction;
import co.welvito.common.TargetingParam;
import co.welvito.interstitialads.InterstitialAdsManager;
import co.welvito.interstitialads.InterstitialProviderBase;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

import java.lang.ref.WeakReference;
import java.util.Date;
import java.util.Map;

public class ProviderAdMob extends InterstitialProviderBase
{
    /**
     * Guards mIsRewardedVideoLoading; every read and write of the flag is taken under this lock.
     */
    private final Object mLock = new Object();
    private WeakReference<Activity> mActivity = new WeakReference<Activity>(null);

    private RewardedVideoAd mRewardedAd;
    /**
     * True from the moment a request is sent until the SDK reports loaded or failed; while it is
     * set, loadNextAd sends no further request.
     */
    private boolean mIsRewardedVideoLoading;

    public ProviderAdMob(String adType, Map<String, AdProviderDTO> provider, InterstitialAdsManager interstitialAdsManager) {
        super(adType, provider, interstitialAdsManager);
    }

    /**
     * Probes for the rewarded video class by name, so the check works without loading the ads SDK
     * types.
     */
    static boolean isProviderInstalled() {
        boolean isProviderInstalled = false;
        try {
            Class.forName("com.google.android.gms.ads.reward.RewardedVideoAd");
            isProviderInstalled = true;
        }
        catch (ClassNotFoundException e) {
            // Left blank intentionally
        }
        return isProviderInstalled;
    }

    @Override
    public void showAd() {
        if (mRewardedAd == null) {
            showFailed();
        }
        else {
            mRewardedAd.show();
        }
    }

    @Override
    public boolean isAvailable() {
        return super.isAvailable() && mRewardedAd != null && mRewardedAd.isLoaded();
    }

    @Override
    protected void init(final Activity activity) {
        Activity cActivity = mActivity.get();
        // The ad object is rebuilt only for a new or collected activity or when none exists, while
        // the availability check below runs on every call.
        if (cActivity == null || !cActivity.equals(activity) || mRewardedAd == null) {
            mActivity = new WeakReference<Activity>(activity);
            mRewardedAd = MobileAds.getRewardedVideoAdInstance(activity);
            mRewardedAd.setRewardedVideoAdListener(adListener);
        }
        // A loaded ad is not reloaded, and a request already in flight is not duplicated because
        // of the flag checked in loadNextAd.
        if (!isAvailable()) {
            loadNextAd();
        }
    }

    private void loadNextAd() {
        synchronized (mLock) {
            if (!mIsRewardedVideoLoading) {
                mIsRewardedVideoLoading = true;
                if (mRewardedAd != null) {
                    final WelviToContext aContext = interstitialAdsManager.getWelviToContext();
                    final String birthday = aContext.getTargetingParam("birthday");
                    final String gender = aContext.getTargetingParam("gender");
                    final String lat = aContext.getTargetingParam("latitude");
                    final String lon = aContext.getTargetingParam("longitude");
                    AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
                    // A null result from birthdayToDate leaves the birthday unset.
                    Date bdDate = TargetingParam.birthdayToDate(birthday);
                    if (bdDate != null) {
                        adRequestBuilder.setBirthday(bdDate);
                    }
                    // Only the exact strings "female" and "male" set a gender; any other value,
                    // such as "Female", is ignored.
                    if (gender != null) {
                        if (gender.equals("female")) {
                            adRequestBuilder.setGender(AdRequest.GENDER_FEMALE);
                        }
                        else if (gender.equals("male")) {
                            adRequestBuilder.setGender(AdRequest.GENDER_MALE);
                        }
                    }
                    final Location location = TargetingParam.getLocation(lat, lon);
                    if (location != null) {
                        adRequestBuilder.setLocation(location);
                    }
                    Bundle extras = new Bundle();
                    // Sent as AdMob adapter network extras together with the targeting.
                    extras.putBoolean("_noRefresh", true);
                    AdRequest adRequest = adRequestBuilder.addNetworkExtrasBundle(AdMobAdapter.class, extras).build();
                    // The provider's app id is used as the ad unit id for this load.
                    mRewardedAd.loadAd(getProvider().getAppId(), adRequest);
                }
            }
        }
    }

    @Override
    public void updateProviderSDK(final ProviderUpdateAction action, final Activity activity) {
        if (mRewardedAd != null) {
            // Only RESUME re-runs initialization, and only once an ad object exists; PAUSE does
            // nothing.
            switch (action) {
                case RESUME:
                    initializeProviderSDK(activity);
                    break;
                case PAUSE:
                    break;
            }
        }
    }

    // Rewarded video events
    private RewardedVideoAdListener adListener = new RewardedVideoAdListener() {
        @Override
        public void onRewardedVideoAdLoaded() {
            synchronized (mLock) {
                // Clearing the flag lets the next loadNextAd send a request.
                mIsRewardedVideoLoading = false;
            }
            loadSuccess();
        }

        @Override
        public void onRewardedVideoAdOpened() {
            // Nothing
        }

        @Override
        public void onRewardedVideoStarted() {
            start();
        }

        @Override
        public void onRewardedVideoAdClosed() {
            close();
        }

        @Override
        public void onRewarded(final RewardItem rewardItem) {
            rewardComplete();
        }

        @Override
        public void onRewardedVideoAdLeftApplication() {
            // Leaving the application is reported as a click.
            click();
        }

        // Fired when an ad fails to receive.
        @Override
        public void onRewardedVideoAdFailedToLoad(int errorCode) {
            // Reset the flag when the rewarded ad fails to load.
            synchronized (mLock) {
                mIsRewardedVideoLoading = false;
            }
            loadFail(String.valueOf(errorCode));
        }
    };
}
