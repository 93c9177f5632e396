/*
 * Holds the state that one SDK initialization shares and parses the JSON settings resource into
 * it. The constructor copies the listeners, the targeting map and the test flag from the previous
 * context, then reads the settings once. "queues" maps each ad type to an ordered list of network
 * names. "providers" maps each network name to per-type settings, which become AdProviderDTO
 * objects. "currency" gives the rewarded currency name and value. The four InterstitialAdsManager
 * fields are created with this context, so each re-initialization gets fresh managers while the
 * app's listeners and params carry over.
 */
package co.welvito.common;

import android.app.Activity;
import android.provider.Settings;

import co.welvito.interstitialads.InterstitialAdsManager;
import co.welvito.interstitialads.InterstitialListener;
import co.welvito.interstitialads.rewarded.RewardedAdValues;
import co.welvito.logger.AdsATALog;
import co.welvito.nativeads.OnNativeAdsAvailabilityListener;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * What one SDK initialization shares: the activity, the app's listener and targeting params, a
 * manager per ad type and the settings (provider queues, each network's ids per ad type, the
 * rewarded currency), read from the SETTINGS file on the classpath.
 */
public final class WelviToContext {
    /**
     * The leading slash makes Class.getResourceAsStream resolve the name from the classpath root,
     * not from this class's package.
     */
    public static final String SETTINGS = "/welvito-settings.json";

    private final Activity activity;
    private InterstitialListener interstitialListener;
    /**
     * Shared by reference with the previous context, so params set on any earlier context stay
     * visible after re-initialization.
     */
    private final Map<String, String> targetingParams;
    private boolean testMode;
    private OnNativeAdsAvailabilityListener onNativeAdsAvailabilityListener;

    /**
     * Each manager is given this context, so a manager reads the settings and listener of the
     * context that made it.
     */
    private final InterstitialAdsManager interstitialAdsManager = new InterstitialAdsManager(this);
    private final InterstitialAdsManager imageAdsManager = new InterstitialAdsManager(this);
    private final InterstitialAdsManager videoAdsManager = new InterstitialAdsManager(this);
    private final InterstitialAdsManager rewardedAdsManager = new InterstitialAdsManager(this);

    private final Map<String, List<String>> providersQueues = new HashMap<>();
    private final Map<String, Map<String, AdProviderDTO>> providersMap = new HashMap<>(); // <name, <adType, dto>>
    /**
     * Stays with two null values when the settings cannot be read or hold no usable currency
     * entry.
     */
    private RewardedAdValues currencySettings = new RewardedAdValues(null, null);

    /**
     * The listeners, targeting params and test mode set before a re-initialization are kept.
     */
    public WelviToContext(Activity activity, WelviToContext previous) {
        this.activity = activity;
        if (previous != null) {
            interstitialListener = previous.interstitialListener;
            onNativeAdsAvailabilityListener = previous.onNativeAdsAvailabilityListener;
            targetingParams = previous.targetingParams;
            testMode = previous.testMode;
        } else {
            targetingParams = new HashMap<>();
        }
        readSettings();
    }

    private void readSettings() {
        try (InputStream in = WelviToContext.class.getResourceAsStream(SETTINGS)) {
            ByteArrayOutputStream text = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            // Loops until read stops returning bytes, which is -1 at the end of the stream; the
            // whole resource is buffered because JSONObject needs the full text.
            for (int n; (n = in.read(buffer)) > 0; ) {
                text.write(buffer, 0, n);
            }
            // Decoded as UTF-8 whatever the device's default charset is.
            JSONObject settings = new JSONObject(text.toString("UTF-8"));
            JSONObject queues = settings.getJSONObject("queues");
            // Example: {"queues": {"image": ["A", "B"]}} gives providersQueues the entry image ->
            // [A, B], keeping the array order as the priority order.
            for (Iterator<String> it = queues.keys(); it.hasNext(); ) {
                String adType = it.next();
                JSONArray names = queues.getJSONArray(adType);
                List<String> queue = new ArrayList<>();
                for (int i = 0; i < names.length(); i++) {
                    queue.add(names.getString(i));
                }
                providersQueues.put(adType, queue);
            }
            JSONObject providers = settings.getJSONObject("providers");
            for (Iterator<String> it = providers.keys(); it.hasNext(); ) {
                String name = it.next();
                JSONObject types = providers.getJSONObject(name);
                Map<String, AdProviderDTO> byType = new HashMap<>();
                for (Iterator<String> t = types.keys(); t.hasNext(); ) {
                    String adType = t.next();
                    JSONObject p = types.getJSONObject(adType);
                    // id is required, and a missing one throws, which ends the read. The other
                    // keys fall back: weight and ecpm to "0", showCap to 0 (no cap) and rtb to
                    // false.
                    byType.put(adType, new AdProviderDTO(name, p.getString("id"), p.optString("appId"),
                            p.optString("appKey"), p.optString("weight", "0"), p.optString("ecpm", "0"), p.optInt("showCap"), p.optBoolean("rtb")));
                }
                providersMap.put(name, byType);
            }
            JSONObject currency = settings.getJSONObject("currency");
            currencySettings = new RewardedAdValues(currency.getString("name"), currency.getString("value"));
        } catch (IOException | JSONException e) {
            AdsATALog.e("WelviToSDK: settings " + SETTINGS + " not read", e);
        }
    }

    public Activity getActivity() {
        return activity;
    }

    public InterstitialListener getInterstitialListener() {
        return interstitialListener;
    }

    public void setInterstitialListener(InterstitialListener interstitialListener) {
        this.interstitialListener = interstitialListener;
    }

    public InterstitialAdsManager getInterstitialAdsManager() {
        return interstitialAdsManager;
    }

    public InterstitialAdsManager getImageAdsManager() {
        return imageAdsManager;
    }

    public InterstitialAdsManager getVideoAdsManager() {
        return videoAdsManager;
    }

    public InterstitialAdsManager getRewardedAdsManager() {
        return rewardedAdsManager;
    }

    public Map<String, List<String>> getProvidersQueues() {
        return providersQueues;
    }

    public Map<String, Map<String, AdProviderDTO>> getProvidersMap() {
        return providersMap;
    }

    /**
     * The settings of a network for an ad type, or null when the settings hold none.
     */
    public AdProviderDTO getProvider(String providerName, String adType) {
        Map<String, AdProviderDTO> byType = providersMap.get(providerName);
        // Two lookups, by network name and then by ad type within it; a missing name and a missing
        // type both give null.
        return byType == null ? null : byType.get(adType);
    }

    /**
     * A network the settings give no ids for this ad type is left out of its waterfall.
     */
    public boolean isProviderDisabled(String adType, String providerName) {
        return getProvider(providerName, adType) == null;
    }

    public String getTargetingParam(String name) {
        return targetingParams.get(name);
    }

    public void setTargetingParam(String name, String value) {
        targetingParams.put(name, value);
    }

    public RewardedAdValues getCurrencySettings() {
        return currencySettings;
    }

    /**
     * The device's id, which networks take as the user id.
     */
    public String getAdId() {
        // Null for the context WelviTo builds before initializeSDK, which has no activity.
        // Otherwise it is Settings.Secure.ANDROID_ID, read through the activity's content
        // resolver.
        return activity == null ? null
                : Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public OnNativeAdsAvailabilityListener getOnNativeAdsAvailabilityListener() {
        return onNativeAdsAvailabilityListener;
    }

    public void setOnNativeAdsAvailabilityListener(OnNativeAdsAvailabilityListener onNativeAdsAvailabilityListener) {
        this.onNativeAdsAvailabilityListener = onNativeAdsAvailabilityListener;
    }

    public void setTestMode(boolean testMode) {
        this.testMode = testMode;
    }

    public boolean isTestMode() {
        return testMode;
    }
}
