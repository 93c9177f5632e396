package co.welvito.interstitialads;

import android.app.Activity;

import co.welvito.common.AdProviderDTO;
import co.welvito.common.ProviderUpdateAction;
import co.welvito.logger.AdsATALog;

import java.util.Map;

/**
 * Base of the network adapters: keeps the network's settings for its ad type and the load state,
 * and reports the network's events to the waterfall's manager. Subclasses load in init and call
 * loadSuccess, loadFail, start, click, close, rewardComplete and showFailed from the network's
 * callbacks.
 */
public abstract class InterstitialProviderBase implements InterstitialProvider {
    protected final String mAdType;
    protected final InterstitialAdsManager interstitialAdsManager;
    private final AdProviderDTO provider;
    /**
     * Uses the states listed on InterstitialProvider.getInitializationState.
     */
    protected int initializationState = 0;

    public InterstitialProviderBase(String adType, Map<String, AdProviderDTO> provider, InterstitialAdsManager interstitialAdsManager) {
        this.mAdType = adType;
        // The network's map holds entries for every ad type; only this type's settings are kept.
        this.provider = provider.get(adType);
        this.interstitialAdsManager = interstitialAdsManager;
    }

    protected abstract void init(Activity activity);

    @Override
    public AdProviderDTO getProvider() {
        return provider;
    }

    @Override
    public String getAdType() {
        return mAdType;
    }

    @Override
    public int getInitializationState() {
        return initializationState;
    }

    /**
     * A loaded provider keeps state 3 while it loads again, since its subclass tells through
     * isAvailable whether the ad is still there.
     */
    @Override
    public void initializeProviderSDK(Activity activity) {
        if (initializationState != 3) {
            initializationState = 1;
        }
        try {
            init(activity);
        } catch (Exception e) {
            initializationState = 2;
            AdsATALog.e(String.format("#PROVIDER =%s=(%s) initialization failed", provider.getProviderName(), mAdType), e);
            // The manager gets the settings object, not this provider.
            interstitialAdsManager.initializeProviderCrash(provider);
        }
    }

    @Override
    public boolean isAvailable() {
        return initializationState == 3;
    }

    @Override
    public boolean isRTB() {
        return provider.isRTB();
    }

    @Override
    public void dismiss() {
        // The networks close their own ads.
    }

    @Override
    public void updateProviderSDK(ProviderUpdateAction action, Activity activity) {
        // No lifecycle work by default.
    }

    // Network events
    protected void loadSuccess() {
        AdsATALog.i(String.format("#PROVIDER =%s=(%s) AD LOADED", provider.getProviderName(), mAdType));
        // Set before the manager is told, so isAvailable already holds while the manager reacts.
        initializationState = 3;
        // An RTB provider loads only when asked to show, so its success goes to the RTB path
        // together with the current activity.
        if (isRTB()) {
            interstitialAdsManager.successInitRTBProvider(interstitialAdsManager.getWelviToContext().getActivity(), this, mAdType);
        } else {
            interstitialAdsManager.providerLoadedSuccess(this, mAdType);
        }
        // Checked after the manager has handled the load.
        if (interstitialAdsManager.isFirstAdLoad()) {
            interstitialAdsManager.notifyFirstInterstitialLoad(provider.getProviderName());
        }
    }

    /**
     * The manager's timer moves on to the next provider; an RTB provider is passed over at once.
     */
    protected void loadFail(String message) {
        AdsATALog.i(String.format("#PROVIDER =%s=(%s) AD LOAD FAILED: %s", provider.getProviderName(), mAdType, message));
        initializationState = 2;
        // A non-RTB failure reports to no one here; only the state changes.
        if (isRTB()) {
            interstitialAdsManager.failureInitRTBProvider(interstitialAdsManager.getWelviToContext().getActivity(), this, mAdType);
        }
    }

    protected void start() {
        interstitialAdsManager.notifyInterstitialStarted(mAdType, provider.getProviderName());
    }

    protected void click() {
        interstitialAdsManager.notifyInterstitialClicked(mAdType, provider.getProviderName());
    }

    protected void close() {
        interstitialAdsManager.notifyInterstitialClosed(mAdType, provider.getProviderName());
    }

    protected void rewardComplete() {
        interstitialAdsManager.notifyRewardedCompleted(provider.getProviderName());
    }

    /**
     * The ad is gone: the provider counts as not loaded, so the next show tries another and
     * reloads this one.
     */
    protected void showFailed() {
        AdsATALog.i(String.format("#PROVIDER =%s=(%s) AD SHOW FAILED", provider.getProviderName(), mAdType));
        // No manager is called; only the state drops, so isAvailable turns false.
        initializationState = 2;
    }
}
