/*
 * Supplies the rewarded waterfall's map from network name to adapter class and passes "reward" to
 * the base constructor.
 */
package co.welvito.interstitialads.rewarded;

import co.welvito.common.WelviToContext;
import co.welvito.interstitialads.InterstitialAdProviderPopulateBase;

import java.util.Map;

/**
 * The "reward" waterfall: the same queue names, mapped onto the rewarded adapters.
 */
public class RewardedAdProviderPopulate extends InterstitialAdProviderPopulateBase {

    public RewardedAdProviderPopulate(WelviToContext aContext) {
        super(aContext, "reward");
    }

    @Override
    protected void populateClasses(Map<String, String> providerMap) {
        // Values are fully qualified class names held as strings, so a renamed or moved adapter
        // class isn't caught at compile time.
        providerMap.put("Google Admob", "co.welvito.interstitialads.rewarded.ProviderAdMob");
        providerMap.put("StartApp", "co.welvito.interstitialads.rewarded.ProviderStartApp");
        providerMap.put("Supersonic", "co.welvito.interstitialads.rewarded.ProviderSupersonic");
        providerMap.put("Tapjoy", "co.welvito.interstitialads.rewarded.ProviderTapjoy");
        providerMap.put("Woobi", "co.welvito.interstitialads.rewarded.ProviderWoobi");
    }
}
