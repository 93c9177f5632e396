/*
 * Adapts the Woobi popup display ad to the interstitial provider base. init starts the SDK with a
 * shared ListenerAdapter and builds a WoobiPopupAd. The adapter's onInitialized then fans out to
 * registered providers, whose onInitialized requests a cache with get(). The SDK's cache callback
 * onReady marks the ad ready and reports a load. showAd registers this provider for show events,
 * shows the popup and clears readiness, and onClose asks for the next cache.
 */
package co.welvito.interstitialads;

import android.app.Activity;

import co.welvito.common.WelviToContext;
import co.welvito.common.AdProviderDTO;
import co.welvito.common.ProviderUpdateAction;
import co.welvito.common.Utilities;
import co.welvito.logger.AdsATALog;

import com.woobi.Woobi;
import com.woobi.WoobiError;
import com.woobi.WoobiEventListener;
import com.woobi.WoobiPopupAd;
import com.woobi.model.WoobiAdType;
import com.woobi.model.WoobiCacheListener;

import java.lang.ref.WeakReference;
import java.util.Map;

public class ProviderWoobi extends InterstitialProviderBase implements
        WoobiCacheListener,
        ProviderWoobiOnInitializedListener,
        SingleListenerAdapterBase.OnSingleListenerShowEvents
{
    /**
     * Held weakly so the provider does not keep an Activity alive; init compares against it to
     * decide whether to rebuild the SDK objects.
     */
    private WeakReference<Activity> mActivity = new WeakReference<Activity>(null);
    private WoobiPopupAd woobiPopupAd;
    /**
     * Set only by onReady and cleared on each re-init and show. showAd and isAvailable both require
     * it, so an ad is never shown before the SDK reports it cached, nor twice.
     */
    private Boolean isWoobiAdReady = false;

    ProviderWoobi(final String adType,
                  final Map<String, AdProviderDTO> provider,
                  final InterstitialAdsManager interstitialAdsManager)
    {
        super(adType, provider, interstitialAdsManager);
    }

    /**
     * Probes the classpath by name, so it returns false instead of failing when the Woobi SDK is
     * absent, without loading any Woobi type.
     */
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
        if (woobiPopupAd == null || !isWoobiAdReady) {
            showFailed();
        }
        else {
            final ProviderWoobi.ListenerAdapter listenerAdapter =
                    ProviderWoobi.ListenerAdapter.getInstance(ProviderWoobi.ListenerAdapter.class);
            // Registered before show() so the adapter has this provider as its show target when
            // the popup's callbacks arrive.
            listenerAdapter.show(this);
            woobiPopupAd.show();
            // The shown ad is used up; the next one is requested when it closes.
            isWoobiAdReady = false;
        }
    }

    @Override
    public boolean isAvailable() {
        return super.isAvailable() && woobiPopupAd != null && isWoobiAdReady;
    }

    @Override
    protected void init(final Activity activity) {
        Activity cActivity = mActivity.get();
        // Rebuilds only when the activity is gone or differs, or when no ad exists yet; a repeat
        // call with the same live activity leaves the cached ad and its ready flag untouched.
        if (cActivity == null || !cActivity.equals(activity) || woobiPopupAd == null) {
            mActivity = new WeakReference<Activity>(activity);
            isWoobiAdReady = false;
            final ProviderWoobi.ListenerAdapter listenerAdapter =
                    ProviderWoobi.ListenerAdapter.getInstance(ProviderWoobi.ListenerAdapter.class);
            // Registered before Woobi.init, because the adapter's onInitialized is what later
            // leads to get() in onInitialized below.
            listenerAdapter.addLoadEventsListener(this);
            Woobi.init(activity, getProvider().getAppId(), listenerAdapter);
            woobiPopupAd = Woobi.getWoobiDisplayAd(activity, getProvider().getAppId());
            // Maps the configured ad type: "video" to VIDEO, "image" to APP_INSTALL, and any other
            // value to AUTO_SELECT.
            switch (mAdType) {
                case "video":
                    woobiPopupAd.setWoobiAdType(WoobiAdType.VIDEO);
                    break;
                case "image":
                    woobiPopupAd.setWoobiAdType(WoobiAdType.APP_INSTALL);
                    break;
                default:
                    woobiPopupAd.setWoobiAdType(WoobiAdType.AUTO_SELECT);
                    break;
            }
            woobiPopupAd.setWoobiCacheListener(this);
            final WelviToContext aContext = interstitialAdsManager.getWelviToContext();
            final String age = aContext.getTargetingParam("age");
            final String gender = aContext.getTargetingParam("gender");
            // Age is applied only when it parses as an integer, e.g. "25" sets 25 while "25y" is
            // skipped; gender is passed through unchanged.
            if (age != null && Utilities.tryParseInt(age)) {
                woobiPopupAd.setUserAge(Integer.parseInt(age));
            }
            if (gender != null) {
                woobiPopupAd.setUserGender(gender);
            }
        }
    }

    @Override
    public void updateProviderSDK(final ProviderUpdateAction action, final Activity activity) {
        // To do nothing, dont call super
    }

    /**
     * Events
     */
    @Override
    public void onReady() {
        isWoobiAdReady = true;
        loadSuccess();
    }

    @Override
    public void onInitialized() {
        AdsATALog.i(String.format("#PROVIDER =WOOBI=(%s) AD ONINITIALIZED", mAdType));
        // The first cache request waits for the SDK's initialization callback rather than being
        // issued in init; the null check covers a notification that arrives before init has built
        // the ad.
        if (woobiPopupAd != null) {
            woobiPopupAd.setAppId(getProvider().getAppId());
            woobiPopupAd.get();
        }
    }

    @Override
    public void onLoadSuccess() {
        loadSuccess();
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
        // Requests the next cache right after closing; onReady sets readiness again when it lands.
        woobiPopupAd.get();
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

    /**
     * Woobi event listener handed to Woobi.init. It fans initialization out to the registered
     * load-events listeners and maps popup show and close to start and close. Offer-wall, board,
     * carousel, splash, display and vidget events are ignored.
     */
    public static class ListenerAdapter extends SingleListenerAdapterBase implements WoobiEventListener {
        protected static SingleListenerAdapterBase instance;

        protected ListenerAdapter() {

        }
        // WoobiEventListener
        @Override
        public void onInitialized() {
            // Each listener is cast to ProviderWoobiOnInitializedListener, so a listener
            // registered here must implement that interface; both Woobi providers do.
            notifyLoadEventsListeners(new OnNotifyLoadEvents() {
                @Override
                public void onNotifyLoadEvents(OnSingleListenerLoadEvents listener) {
                    ((ProviderWoobiOnInitializedListener) listener).onInitialized();
                }
            });
        }

        @Override
        public void onError(WoobiError error) {
            // SDK errors become load failures carrying the error's string form.
            loadFail(error.toString());
        }

        @Override
        public void onShowOffers() {
            // nothing
        }

        @Override
        public void onCloseOffers() {
            // nothing
        }

        @Override
        public void onShowPopup() {
            start();
        }

        @Override
        public void onClosePopup() {
            close();
        }

        @Override
        public void onShowWoobiBoard() {

        }

        @Override
        public void onCloseWoobiBoard() {

        }

        @Override
        public void onShowWoobProDialog() {

        }

        @Override
        public void onCloseWoobProDialog() {

        }

        @Override
        public void onShowCarousel() {

        }

        @Override
        public void onCloseCarousel() {

        }

        @Override
        public void onShowSplash() {

        }

        @Override
        public void onCloseSplash() {

        }

        @Override
        public void onShowDisplay() {

        }

        @Override
        public void onCloseDisplay() {

        }

        @Override
        public void onShowVidget() {

        }

        @Override
        public void onCloseVidget() {

        }
    }
}
