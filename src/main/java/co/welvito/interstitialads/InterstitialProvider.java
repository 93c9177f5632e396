package co.welvito.interstitialads;

import android.app.Activity;

import co.welvito.common.AdProviderDTO;
import co.welvito.common.ProviderUpdateAction;

/**
 * One network in a waterfall, as InterstitialAdsManager drives it.
 */
public interface InterstitialProvider {
    AdProviderDTO getProvider();

    /**
     * The ad type key the provider's settings were picked by, which is also the waterfall's name.
     */
    String getAdType();

    /**
     * 0 not started, 1 loading, 2 load failed, 3 loaded.
     */
    int getInitializationState();

    /**
     * Called again to reload a provider that already loaded or failed.
     */
    void initializeProviderSDK(Activity activity);

    boolean isAvailable();

    /**
     * An RTB provider loads only when asked to show.
     */
    boolean isRTB();

    void showAd();

    /**
     * May do nothing when the network closes its own ads.
     */
    void dismiss();

    void updateProviderSDK(ProviderUpdateAction action, Activity activity);
}
