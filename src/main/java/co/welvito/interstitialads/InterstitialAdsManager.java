/*
 * Runs a waterfall of ad providers for one ad type. createProviderPriorityLists fills the ordered
 * list through a populate adapter, then starts providers one at a time: each load success starts
 * the next until ACTIVE_PROVIDER_LIMIT loads are counted, and a scheduled check retries every
 * REINIT_INTERVAL_SEC seconds while nothing has loaded. A show walks the list from
 * adProviderIndex, shows the first ready provider within its show limit and starts loading the
 * ones that are not ready. An RTB provider only has its SDK started; successInitRTBProvider or
 * failureInitRTBProvider then resumes the walk. reservedProvider keeps the last loaded or shown
 * provider as a fallback, and listener callbacks are posted to the activity's UI thread.
 */
package co.welvito.interstitialads;

import android.app.Activity;

import co.welvito.common.WelviToContext;
import co.welvito.common.AdProviderDTO;
import co.welvito.common.ProviderUpdateAction;
import co.welvito.interstitialads.rewarded.RewardedAdValues;
import co.welvito.logger.AdsATALog;
import co.welvito.logger.LogApi;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public final class InterstitialAdsManager {
    /**
     * Delay of the check scheduled by checkInitialization; the check schedules itself again only
     * while no provider has loaded.
     */
    private static final int REINIT_INTERVAL_SEC = 10;    //seconds
    /**
     * Once loadedProviderCount reaches this value, providerLoadedSuccess stops starting new
     * providers. Loading resumes only when a search runs past the end of the list. Example:
     * providers 0 and 1 load, the count is 2, and provider 2 waits.
     */
    private static final int ACTIVE_PROVIDER_LIMIT = 2;
    // ADS
    private List<InterstitialProvider> adProvidersList = new ArrayList<InterstitialProvider>();
    /**
     * Where the next show search starts. It goes back to 0 after a show and when a search runs
     * past the end of the list.
     */
    private int adProviderIndex = 0;
    /**
     * Fallback for failed shows. It starts as the first list entry and is replaced by each
     * provider that loads or is shown.
     */
    private InterstitialProvider reservedProvider = null;

    // Call back
    private boolean firstAdLoad = true;
    // Providers Initialization
    private boolean allInitialized = false;
    private boolean isShowing;
    private InterstitialAdProviderPopulateAdapter populateAdapter;
    /**
     * Load successes since the last reset; the reset paths set it back to 0 or 1.
     */
    private int loadedProviderCount = 0;
    /**
     * Recomputed on each startInitializationNextProvider call and compared with the list size by
     * isOnlyRTBWaterfall.
     */
    private int rtbProviderCount = 0;
    /**
     * Replaced by createProviderPriorityLists; used for logging, listener callbacks and the
     * scheduled check.
     */
    private String mAdType = "interstitial";
    private WelviToContext aContext;
    private ScheduledExecutorService checkInitializationWorker = null;
    private ScheduledFuture checkInitializationFuture = null;
    /**
     * withLimit of the latest findProviderToShowAd call, reused by the RTB callbacks when they
     * resume the walk.
     */
    private boolean isWithLimit;
    /**
     * Set while an RTB provider's SDK is starting for a show. showInterstitial ignores calls until
     * one of the RTB callbacks clears it.
     */
    private boolean isInitializedWaiting = false; // for RTB providers.

    //=============================================================================================
    public InterstitialAdsManager(WelviToContext aContext) {
        if (aContext == null) {
            throw new IllegalArgumentException("WelviToContext can't be null");
        }
        this.aContext = aContext;
    }

    //=============================================================================================
    protected String getAdType() {
        return mAdType;
    }

    /**
     * Returns WelviToContext
     *
     * @return WelviToContext
     */
    public WelviToContext getWelviToContext() {
        return aContext;
    }

    /**
     * Get highest load available provider's weight.
     *
     * @return provider weight. int 0 by default.
     */
    public int getHighestAvailableWeight() {
        // The list is in priority order, so the first available provider gives the result. Its
        // weight string is parsed as a decimal int.
        for (int inx = 0; inx < adProvidersList.size(); inx++) {
            InterstitialProvider providerInst = adProvidersList.get(inx);
            if (providerInst.isAvailable()) {
                return Integer.parseInt(providerInst.getProvider().getProviderWeight());
            }
        }
        return 0;
    }

    /**
     * Check is any available provider shown.
     *
     * @return false - if no one provider shown; true - if any available provider shown.
     */
    public boolean isShowing() {
        return isShowing;
    }

    /**
     * Check if an ad of the given type can be shown.
     *
     * @return true if a provider of this type is available or the waterfall has only RTB providers.
     */
    public boolean isAvailable(String adType) {
        boolean result = true;
        // When every provider is RTB the answer is true without checking, because RTB providers
        // load only when a show asks for them.
        if (!isOnlyRTBWaterfall()) {
            for (int inx = 0; inx < adProvidersList.size(); inx++) {
                InterstitialProvider providerInst = adProvidersList.get(inx);
                if ((adType.equals("interstitial") || providerInst.getAdType().equals(adType))
                        && providerInst.isAvailable()) {
                    return result;
                }
            }
            // Nothing is available and the load quota is used up, so the count is cleared and the
            // next provider is started. A failed availability check therefore also moves loading
            // forward.
            if (!allInitialized && loadedProviderCount == ACTIVE_PROVIDER_LIMIT) {
                loadedProviderCount = 0; //reset available provider counter
                startInitializationNextProvider();
            }
            result = false;
        }
        return result;
    }

    public boolean isInitialized() {
        // True as soon as population produced any provider, whether or not any of them has loaded.
        return adProvidersList.size() > 0;
    }

    /**
     * Show "interstitial" ad. Doesn't set any callbacks.
     */
    public void showInterstitial() {
        if (!isInitializedWaiting) {
            displayInterstitial("interstitial");
        }
    }

    public void showInterstitial(String adType) {
        if (!isInitializedWaiting) {
            displayInterstitial(adType);
        }
    }

    private void displayInterstitial(String adType) {
        if (!isInitialized()) {
            // Only logs; the search below still runs, finds the list empty, logs again and returns
            // false.
            LogApi.send(aContext, adType, false, 0, 1, 72417, null, "2");
        }
        if (!findProviderToShowAd(aContext.getActivity(), adType)) {
            boolean forceShow = true;
            // The listener decides whether the fallback is used; with no listener forceShow stays
            // true.
            if (aContext.getInterstitialListener() != null) {
                forceShow = aContext.getInterstitialListener().onInterstitialFailedToShow(adType);
            }
            if (forceShow && reservedProvider != null) {
                try {
                    // A reserved RTB provider is only started, and the show then depends on the
                    // RTB callbacks.
                    if (reservedProvider.isRTB()) {
                        reservedProvider.initializeProviderSDK(aContext.getActivity());
                        isInitializedWaiting = true;
                    } else {
                        reservedProvider.showAd();
                    }
                    AdsATALog.i(String.format(
                            "#ADSMANAGER-INTERSTITIAL NOTIFICATION: %s AdProvider[reserved] =%s= show.",
                            adType, reservedProvider.getProvider().getProviderName()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    //**** Internal methods ***************************************************************************************
    protected boolean findProviderToShowAd(Activity activity, String adType) {
        return findProviderToShowAd(activity, adType, null, true);
    }

    /**
     * Recursive walk: each call examines the provider at adProviderIndex and advances by one.
     * Trace with [A, B], A not loaded and B loaded but over its show limit: A is started and the
     * index becomes 1; B is started and the index becomes 2, which ends the limited pass. Bans are
     * reset and the search repeats without the limit, so A is skipped and B is shown.
     */
    protected boolean findProviderToShowAd(Activity activity, String adType, LogApi logger, boolean withLimit) {
        boolean result;
        LogApi logApi = (logger != null)? logger : getLogApi();
        isWithLimit = withLimit;
        if (adProvidersList.size() > 0) {
            // Running past the end ends this search with false. It is also where a finished search
            // lets loading continue past the quota.
            if (adProvidersList.size() <= adProviderIndex) {
                adProviderIndex = 0;
                if (!allInitialized && loadedProviderCount == ACTIVE_PROVIDER_LIMIT) {
                    loadedProviderCount = 0; //reset available provider counter
                    startInitializationNextProvider();
                }
                AdsATALog.i(String.format(
                        "#ADSMANAGER-INTERSTITIAL NOTIFICATION: There is no available %s AdProvider. Probably was initialized wrong adType.", adType));
                logApi.send(false, -2, 1, 72414, null);
                result = false;
            } else {
                //                    start to show
                InterstitialProvider providerInst = adProvidersList.get(adProviderIndex);
                // "interstitial" accepts any provider type. A provider of another type is skipped
                // without being loaded.
                if (adType.equals("interstitial") || providerInst.getAdType().equals(adType)) {
                    // Returning true here means the show is pending, not done; the RTB callbacks
                    // continue from this same index.
                    if (providerInst.isRTB()) {
                        isInitializedWaiting = true;
                        providerInst.initializeProviderSDK(activity);
                        result = true;
                    } else if (providerInst.isAvailable() && (providerInst.getProvider().shouldShow() || !isWithLimit)) {
                        isShowing = true;
                        providerInst.showAd();
                        providerInst.getProvider().incShow();
                        AdsATALog.i(String.format("#ADSMANAGER-INTERSTITIAL NOTIFICATION: %s AdProvider[%d] =%s= show.",
                                adType, adProviderIndex, providerInst.getProvider().getProviderName()));
                        logApi.send(true, adProviderIndex, Integer.parseInt(providerInst.getProvider().getProviderId()), 0, null);
                        reservedProvider = providerInst;
                        // Showing the last entry with the quota used up sets the count to 1 and
                        // starts one more provider. When that provider loads, the count is back at
                        // the limit and no further start follows.
                        if (!allInitialized && loadedProviderCount == ACTIVE_PROVIDER_LIMIT) {
                            if (adProviderIndex == adProvidersList.size() - 1) {
                                loadedProviderCount = 1;
                                startInitializationNextProvider();
                            }
                        }

                        adProviderIndex = 0;
                        result = true;
                    } else {
                        // A provider that is not ready is started or restarted, logged as a miss
                        // for this index, and the walk moves on.
                        providerInst.initializeProviderSDK(activity);
                        logApi.send(false, adProviderIndex, Integer.parseInt(providerInst.getProvider().getProviderId()), 72414, null);
                        adProviderIndex++;
                        // The end of a limited pass clears bans and makes a single extra pass from
                        // the top, this time ignoring show limits.
                        if (isWithLimit && adProviderIndex >= adProvidersList.size()) {
                            adProviderIndex = 0;
                            resetBan();
                            result = findProviderToShowAd(activity, adType, logApi, false);
                        } else {
                            result = findProviderToShowAd(activity, adType, logApi, isWithLimit);
                        }
                    }
                } else {
                    adProviderIndex++;
                    result = findProviderToShowAd(activity, adType, logApi, withLimit);
                }
            }
        } else {
            AdsATALog.i(String.format(
                    "#ADSMANAGER-INTERSTITIAL NOTIFICATION: There is no ready %s AdProviders. Please check WelviTo.isAvailableAd(WelviTo.%s) method or "
                            + "use callbacks.", adType, adType.toUpperCase()));
            logApi.send(false, 0, 1, 72416, null);
            result = false;
        }

        return result;
    }

    private void resetBan() {
        for (int inx = 0; inx < adProvidersList.size(); inx++) {
            adProvidersList.get(inx).getProvider().resetBan();
        }
    }

    /**
     * Callback when a provider has loaded an ad; starts initializing the next provider while under the limit.
     */
    protected void providerLoadedSuccess(InterstitialProvider provider, String adType) {
        // Counts every success, even past the limit, so the equality checks elsewhere see the
        // quota only when the count is exactly 2.
        loadedProviderCount++;
        if (loadedProviderCount < ACTIVE_PROVIDER_LIMIT)
            startInitializationNextProvider();
        AdsATALog.i(String.format("#ADSMANAGER-INTERSTITIAL NOTIFICATION: %sProvider %s loaded success.",
                adType, provider.getProvider().getProviderName()));
        // The newest loaded provider becomes the fallback.
        reservedProvider = provider;
    }

    /**
     * Method that calls start init next provider
     */
    void startInitializationNextProvider() {
        startInitializationNextProvider(true);
    }

    /**
     * Initializes the first non-RTB provider still in state 0. If every one is started, it
     * recurses once with onlyNotStarted false to re-initialize the first non-RTB provider.
     */
    void startInitializationNextProvider(boolean onlyNotStarted) {
        // Does nothing once allInitialized is set, until the scheduled check clears it.
        if (!allInitialized) {
            boolean forceInit = false;
            rtbProviderCount = 0;
            for (int inx = 0; inx < adProvidersList.size(); inx++) {
                InterstitialProvider providerInst = adProvidersList.get(inx);
                if (providerInst.isRTB()) { //rtb providers is not initialized by default. Only when user call show current RTB provider.
                    // Counted afresh on each call; it reaches the list size only when no non-RTB
                    // provider stops the loop.
                    rtbProviderCount++;
                } else {
                    // State 0 means not yet started. Example [R, A, B], where R is RTB, A is
                    // started and B is not: R is counted, A is passed, B is started and, being
                    // last, sets allInitialized. If B was started too, forceInit is set and the
                    // recursive call restarts A, the first non-RTB entry, leaving allInitialized
                    // false. forceInit is set only when the last entry is non-RTB.
                    if (providerInst.getInitializationState() == 0 || !onlyNotStarted) {
                        providerInst.initializeProviderSDK(aContext.getActivity());
                        // Starting the last entry stops further starts until the scheduled check
                        // clears allInitialized.
                        if (inx == adProvidersList.size() - 1) {
                            allInitialized = true;
                        }
                        break;
                    } else if (inx == adProvidersList.size() - 1) {
                        forceInit = true;
                    }
                }
            }
            // The break stops counting early, so the count equals the list size only when no
            // non-RTB entry was met.
            if (isOnlyRTBWaterfall()) {
                allInitialized = true;
            }
            if (forceInit && onlyNotStarted) {
                startInitializationNextProvider(false);
            }
        }
    }

    /**
     * Create list of providers according to priorities
     */
    public void createProviderPriorityLists(String adType, InterstitialAdProviderPopulateAdapter populateAdapter) {
        AdsATALog.i(String.format("WelviToSDK: %s module initialization started.", adType));
        this.populateAdapter = populateAdapter;
        try {
            // These resets give populate an empty list to fill and start the next search from the
            // top.
            mAdType = adType;
            adProviderIndex = 0;
            rtbProviderCount = 0;
            adProvidersList = new ArrayList<>();
            populateAdapter.populate(adProvidersList);
            if (adProvidersList.size() > 0) { // check by available providers
                // The first entry is the fallback until a load or a show replaces it.
                reservedProvider = adProvidersList.get(0);
                //initialise providers
                initializeAllProviders();
                AdsATALog.i(String.format("==========\nWelviToSDK: Instantiating %sProvider with the highest eCPM...", adType));
            } else {
                AdsATALog.i(String.format(
                        "#ADSMANAGER-INTERSTITIAL NOTIFICATION: There is no available %s AdProvider for further initialization.", adType));
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    /**
     * Initialise all providers in priority sequence individually by time tracker
     */
    private void initializeAllProviders() {
        startInitializationNextProvider();
        // RTB-only lists get no check, because their providers load only when a show asks for
        // them.
        if (!isOnlyRTBWaterfall()) {
            checkInitialization();
        }
    }

    // internal methods
    void checkInitialization() {
        // The worker is created once and reused; a non-null future stops a second check from being
        // scheduled.
        if (checkInitializationWorker == null) {
            checkInitializationWorker = Executors.newSingleThreadScheduledExecutor();
        }
        if (checkInitializationFuture == null) {
            checkInitializationFuture = checkInitializationWorker.schedule(new
                    Runnable() {
                        @Override
                        public void run() {
                            // Cleared first so that the checkInitialization call below can
                            // schedule again. This runs on the worker thread, not the UI thread.
                            checkInitializationFuture = null;
                            // If a load has succeeded since the last reset, the check ends and no
                            // new one is scheduled. If every provider was started and nothing is
                            // available, the listener gets a fail, allInitialized is cleared and
                            // the first non-RTB provider is restarted.
                            if (loadedProviderCount == 0) { //available providers not found.
                                if (allInitialized && !isAvailable(mAdType)) {
                                    notifyInterstitialLoadFail();
                                    allInitialized = false;
                                }
                                startInitializationNextProvider();
                                checkInitialization();
                            }
                        }
                    }, REINIT_INTERVAL_SEC, TimeUnit.SECONDS);
        }
    }

    // -Lifecycle
    public void updateProvidersSDK(ProviderUpdateAction action, Activity activity) {
        AdsATALog.i("WelviToSDK: " + this.getClass().getName() + ".updateProvidersSDK(" + action + ")");
        for (int inx = 0; inx < adProvidersList.size(); inx++) {
            InterstitialProvider providerInst = adProvidersList.get(inx);
            // Providers that were never started get no lifecycle updates.
            if (providerInst.getInitializationState() != 0) {
                providerInst.updateProviderSDK(action, activity);
            }
        }
    }

    //**** Call back function
    /**
     * Callback to call if provider SDK didn't initialize normally.
     */
    protected void initializeProviderCrash(AdProviderDTO providerDto) {
        AdsATALog.i(String.format("#ADSMANAGER-INTERSTITIAL NOTIFICATION: Provider %s initialize crash.", providerDto.getProviderName()));
        if (providerDto != null) {
            // The provider id is parsed as an int for the log entry.
            LogApi.send(aContext, mAdType, false, -3, Integer.parseInt(providerDto.getProviderId()), 72418, null, "I");
        }
    }

    public void dismiss() {
        // Only the fallback provider is dismissed, not every provider.
        if (reservedProvider != null) {
            reservedProvider.dismiss();
        }
    }

    protected boolean isFirstAdLoad() {
        return firstAdLoad;
    }

    protected void notifyFirstInterstitialLoad(final String provider) {
        // This is the only place the flag is set, so isFirstAdLoad stays false for the rest of
        // this manager's life.
        firstAdLoad = false;
        final Activity activity = aContext.getActivity();
        if (aContext.getInterstitialListener() != null && activity != null) {
            // The listener and activity are checked when this method is called; the listener is
            // read again when the runnable runs on the UI thread.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    aContext.getInterstitialListener().onFirstInterstitialLoad(mAdType, provider);
                }
            });
        }
    }

    protected void notifyInterstitialLoadFail() {
        final Activity activity = aContext.getActivity();
        if (aContext.getInterstitialListener() != null && activity != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    aContext.getInterstitialListener().onInterstitialFailLoad(mAdType, "No Fill");
                }
            });
        }
    }

    protected void notifyInterstitialStarted(final String adType, final String provider) {
        final Activity activity = aContext.getActivity();
        if (aContext.getInterstitialListener() != null && activity != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    aContext.getInterstitialListener().onInterstitialStarted(adType, provider);
                }
            });
        }
    }

    protected void notifyInterstitialClicked(final String adType, final String provider) {
        final Activity activity = aContext.getActivity();
        if (aContext.getInterstitialListener() != null && activity != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    aContext.getInterstitialListener().onInterstitialClicked(adType, provider);
                }
            });
        }
    }

    protected void notifyInterstitialClosed(final String adType, final String provider) {
        // Cleared at once on the caller's thread, before the listener runs.
        isShowing = false;
        final Activity activity = aContext.getActivity();
        if (aContext.getInterstitialListener() != null && activity != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    aContext.getInterstitialListener().onInterstitialClosed(adType, provider);
                }
            });
        }
    }

    public void notifyRewardedCompleted(final String adProvider) {
        final Activity activity = aContext.getActivity();
        if (aContext.getInterstitialListener() != null && activity != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Currency settings are read when the runnable runs, not when this method is
                    // called.
                    RewardedAdValues currency = aContext.getCurrencySettings();
                    aContext.getInterstitialListener().onRewardedCompleted(adProvider, currency.getName(), currency.getValue());
                }
            });
        }
    }

    private LogApi getLogApi() {
        return new LogApi(aContext, mAdType);
    }

    protected boolean isOnlyRTBWaterfall() {
        // Depends on rtbProviderCount, which only startInitializationNextProvider sets; right
        // after repopulation the count is 0, so this is false.
        return adProvidersList.size() > 0 && rtbProviderCount == adProvidersList.size();
    }

    /**
     * Resumes the walk after the RTB provider at adProviderIndex fails, in the same way the
     * not-ready branch of findProviderToShowAd does. With a null activity no search runs, found
     * stays true, and the fallback is not tried.
     */
    public void failureInitRTBProvider(Activity activity, InterstitialProviderBase providerInst, String adType) {
        isInitializedWaiting = false;
        LogApi logApi = new LogApi(aContext, mAdType);
        logApi.send(false, adProviderIndex,
                Integer.parseInt(providerInst.getProvider().getProviderId()), 72414, null);
        boolean found = true;
        adProviderIndex++;
        if (isWithLimit && adProviderIndex >= adProvidersList.size()) {
            adProviderIndex = 0;
            resetBan();
            if (activity != null) {
                found = findProviderToShowAd(activity, adType, logApi, false);
            }
        } else if (activity != null) {
            found = findProviderToShowAd(activity, adType, logApi, isWithLimit);
        }
        // Nothing else can show: as in displayInterstitial the listener decides whether the
        // reserved provider is tried, unless that is an RTB one, which is not started again.
        if (!found) {
            boolean forceShow = true;
            if (aContext.getInterstitialListener() != null) {
                forceShow = aContext.getInterstitialListener().onInterstitialFailedToShow(adType);
            }
            if (forceShow && reservedProvider != null && !reservedProvider.isRTB()) {
                reservedProvider.showAd();
                AdsATALog.i(String.format(
                        "#ADSMANAGER-INTERSTITIAL NOTIFICATION: %s AdProvider[reserved] =%s= show.",
                        adType, reservedProvider.getProvider().getProviderName()));
            }
        }
    }

    public void successInitRTBProvider(Activity activity, InterstitialProviderBase providerInst, String adType) {
        isInitializedWaiting = false;
        LogApi logApi = new LogApi(aContext, mAdType);
        // Applies the same readiness and show-limit checks as the show branch of
        // findProviderToShowAd, using the stored isWithLimit. If they fail, the walk goes on
        // through failureInitRTBProvider.
        if (providerInst.isAvailable() && (providerInst.getProvider().shouldShow() || !isWithLimit)) {
            isShowing = true;
            providerInst.showAd();
            providerInst.getProvider().incShow();
            AdsATALog.i(String.format("#ADSMANAGER-INTERSTITIAL NOTIFICATION: %s AdProvider[%d] =%s= show.",
                    adType, adProviderIndex, providerInst.getProvider().getProviderName()));
            logApi.send(true, adProviderIndex,
                    Integer.parseInt(providerInst.getProvider().getProviderId()), 0, null);
            reservedProvider = providerInst;
            // This repeats the quota bookkeeping of the show branch in findProviderToShowAd:
            // showing the last entry sets the count to 1 and starts one more provider.
            if (!allInitialized && loadedProviderCount == ACTIVE_PROVIDER_LIMIT) {
                if (adProviderIndex == adProvidersList.size() - 1) {
                    loadedProviderCount = 1;
                    startInitializationNextProvider();
                }
            }
            adProviderIndex = 0;
        } else {
            failureInitRTBProvider(activity, providerInst, adType);
        }
    }
}
