/*
 * Adapts Supersonic's interstitial flow to the waterfall over the SDK's single shared agent. init
 * goes straight to onAfterInit. That registers this provider for load events on the shared
 * ListenerAdapter, makes the adapter the agent's interstitial listener, initializes with the app
 * id and the context's ad id, and starts a load. Events flow from the agent to ListenerAdapter,
 * then to this provider's single-listener callbacks, then to the InterstitialProviderBase event
 * methods.
 */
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
 * starts the ad type's flow on it; the interstitial events come through the shared
 * ListenerAdapter, so one Supersonic listener serves every Supersonic provider.
 */
public class ProviderSupersonic extends InterstitialProviderBase implements
        SingleListenerAdapterBase.OnSingleListenerLoadEvents,
        SingleListenerAdapterBase.OnSingleListenerShowEvents
{
    /**
     * The same agent for every instance. Readiness and lifecycle calls therefore act on the
     * app-wide agent, not on this provider alone.
     */
    protected final Supersonic mMediationAgent = SupersonicFactory.getInstance();

    public ProviderSupersonic(String adType, Map<String, AdProviderDTO> provider, InterstitialAdsManager interstitialAdsManager) {
        super(adType, provider, interstitialAdsManager);
    }

    /**
     * True only when the Supersonic class can be found by name.
     */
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
        // Every Supersonic provider gets this same adapter, so several providers can hear load
        // events through one agent listener.
        final ListenerAdapter listenerAdapter = ListenerAdapter.getInstance(ListenerAdapter.class);
        listenerAdapter.addLoadEventsListener(this);
        // The listener is set before initInterstitial and loadInterstitial, so the result of the
        // load reaches the adapter.
        mMediationAgent.setInterstitialListener(listenerAdapter);
        // The app id and the WelviTo context's ad id (the user id) initialize the interstitial.
        mMediationAgent.initInterstitial(activity, getProvider().getAppId(), interstitialAdsManager.getWelviToContext().getAdId());
        mMediationAgent.loadInterstitial();
    }

    @Override
    public boolean isAvailable() {
        // Needs both the base's loaded state and the shared agent's ready flag.
        return super.isAvailable() && mMediationAgent.isInterstitialReady();
    }

    @Override
    public void showAd() {
        // Registered before showInterstitial, so this provider is the one receiving show events
        // when the open callback of this show arrives.
        ListenerAdapter.getInstance(ListenerAdapter.class).show(this);
        mMediationAgent.showInterstitial();
    }

    @Override
    public void updateProviderSDK(final ProviderUpdateAction action, final Activity activity) {
        // Only RESUME and PAUSE reach the agent, with the activity the lifecycle call passed.
        switch (action) {
            case RESUME:
                mMediationAgent.onResume(activity);
                break;
            case PAUSE:
                mMediationAgent.onPause(activity);
                break;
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
     * Single shared Supersonic interstitial listener: load events go to every registered
     * provider, show events to the provider that showed.
     */
    public static class ListenerAdapter extends SingleListenerAdapterBase implements com.supersonic.mediationsdk.sdk.InterstitialListener {
        protected static SingleListenerAdapterBase instance;

        /**
         * Protected, so code outside the package and its subclasses obtains the adapter through
         * getInstance rather than by construction.
         */
        protected ListenerAdapter() {

        }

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
            // The error is dropped; the showing provider learns only that the show failed.
            showFailed();
        }
    }
}
