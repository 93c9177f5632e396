/*
 * Serves the Woobi vidget rewarded ad through the provider base, using the interstitial Woobi
 * ListenerAdapter for SDK events. init starts the SDK, builds a WoobiVidgetAd tagged with a client
 * id and a points listener, and registers this provider for load events. The adapter's
 * onInitialized then marks the ad ready and reports a load. showAd registers for show events and
 * fetches and shows in one call, and the points callback reports the reward when points were
 * earned.
 */
package co.welvito.interstitialads.rewarded;

import android.app.Activity;

import co.welvito.common.WelviToContext;
import co.welvito.common.AdProviderDTO;
import co.welvito.common.ProviderUpdateAction;
import co.welvito.common.Utilities;
import co.welvito.interstitialads.InterstitialAdsManager;
import co.welvito.interstitialads.InterstitialProviderBase;
import co.welvito.interstitialads.ProviderWoobiOnInitializedListener;
import co.welvito.interstitialads.SingleListenerAdapterBase;
import co.welvito.logger.AdsATALog;

import com.woobi.Woobi;
import com.woobi.WoobiError;
import com.woobi.WoobiGetPointsListener;
import com.woobi.WoobiVidgetAd;

import java.lang.ref.WeakReference;
import java.util.Date;
import java.util.Map;

public class ProviderWoobi extends InterstitialProviderBase implements
        WoobiGetPointsListener,
        ProviderWoobiOnInitializedListener,
        SingleListenerAdapterBase.OnSingleListenerShowEvents
{
    private WeakReference<Activity> mActivity = new WeakReference<Activity>(null);
    private WoobiVidgetAd woobiVidgetAd;
    /**
     * Set in onInitialized and cleared only when init rebuilds the ad, so it stays true across
     * shows.
     */
    private Boolean isWoobiProAdReady = false;

    public ProviderWoobi(String adType, Map<String, AdProviderDTO> provider, InterstitialAdsManager interstitialAdsManager) {
        super(adType, provider, interstitialAdsManager);
    }

    static boolean isProviderInstalled() {
        boolean isProviderInstalled = false;
        try {
            Class.forName("com.woobi.Woobi");
            isProviderInstalled = true;
        }
        catch (ClassNotFoundException e) {
            // Left blank intentionally
        }
        return isProviderInstalled;
    }

    /***
     * Provider specific implementation
     */
    @Override
    public void showAd() {
        if (woobiVidgetAd == null || !isWoobiProAdReady) {
            showFailed();
        }
        else {
            // Obtained for the same adapter class that Woobi.init receives in init, so show
            // callbacks arriving there target this provider.
            final co.welvito.interstitialads.ProviderWoobi.ListenerAdapter listenerAdapter =
                    co.welvito.interstitialads.ProviderWoobi.ListenerAdapter.getInstance(co.welvito.interstitialads.ProviderWoobi.ListenerAdapter.class);
            listenerAdapter.show(this);
            // getAndShow fetches and shows in one call, so no separate cache step is needed before
            // showing.
            woobiVidgetAd.getAndShow();
        }
    }

    @Override
    public boolean isAvailable() {
        return super.isAvailable() && woobiVidgetAd != null && isWoobiProAdReady;
    }

    @Override
    protected void init(final Activity activity) {
        Activity cActivity = mActivity.get();
        // Rebuilds only when the activity is gone or differs, or when no ad exists; a repeat call
        // with the same live activity keeps the ad and its ready flag.
        if (cActivity == null || !cActivity.equals(activity) || woobiVidgetAd == null) {
            mActivity = new WeakReference<Activity>(activity);
            isWoobiProAdReady = false;
            final co.welvito.interstitialads.ProviderWoobi.ListenerAdapter listenerAdapter =
                    co.welvito.interstitialads.ProviderWoobi.ListenerAdapter.getInstance(co.welvito.interstitialads.ProviderWoobi.ListenerAdapter.class);
            listenerAdapter.addLoadEventsListener(this);
            Woobi.init(activity, getProvider().getAppId(), listenerAdapter);
            woobiVidgetAd = Woobi.getWoobiVidgetAd(activity, getProvider().getAppId());
            // Current time in milliseconds as text, so each rebuild gets a new client id.
            final String clientId = String.valueOf(new Date().getTime());
            // Sets the client ID that you pass to Woobi to verify the reward for your user.
            woobiVidgetAd.setClientId(clientId);
            // The points listener is registered with the provider's app key, while the app id is
            // used for init and the ad.
            woobiVidgetAd.setGetPointsListener(this, getProvider().getAppKey());
            final WelviToContext aContext = interstitialAdsManager.getWelviToContext();
            final String age = aContext.getTargetingParam("age");
            final String gender = aContext.getTargetingParam("gender");
            // Age is applied only when it parses as an integer, e.g. "30" sets 30, while a
            // non-numeric value is skipped.
            if (age != null && Utilities.tryParseInt(age)) {
                woobiVidgetAd.setUserAge(Integer.parseInt(age));
            }
            if (gender != null) {
                woobiVidgetAd.setUserGender(gender);
            }
        }
    }

    @Override
    public void updateProviderSDK(final ProviderUpdateAction action, final Activity activity) {
        // To do nothing, dont call super
    }

    // Load and show events
    @Override
    public void onLoadSuccess() {
       // Nothing
    }

    @Override
    public void onLoadFail(final String message) {
        loadFail(message);
    }

    @Override
    public void onStart() {
        start();
    }

    @Override
    public void onClose() {
        close();
    }

    @Override
    public void onClick() {
        click();
    }

    @Override
    public void onRewardComplete() {
        rewardComplete();
    }

    @Override
    public void onShowFailed() {
        showFailed();
    }

    // ProviderWoobiOnInitializedListener
    @Override
    public void onInitialized() {
        AdsATALog.i("#PROVIDER =WOOBI=(RewardedAd) AD INITIALIZED");
        // Readiness here means the SDK has initialized, not that content is cached; the load is
        // reported from this callback and not from onLoadSuccess.
        isWoobiProAdReady = true;
        loadSuccess();
        if (woobiVidgetAd != null) {
            woobiVidgetAd.setAppId(getProvider().getAppId());
        }
    }

    // WoobiGetPointsListener
    @Override
    public void onPointsRetrieved(double earnedPoints) {
        // A callback with zero points, e.g. 0.0, reports no reward; any positive amount reports
        // one rewardComplete.
        if (earnedPoints > 0) {
            rewardComplete();
        }
    }

    @Override
    public void onError(WoobiError earnError) {
        // Errors from the points listener are reported as load failures.
        loadFail(earnError.toString());
    }
}
