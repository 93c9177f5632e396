/*
 * Builds the ordered provider list for one ad type by reflection. The constructor fills a map from
 * display names to class names through populateClasses. populate then walks the context's provider
 * queue for that ad type in order. For each name it loads the class, asks its static
 * isProviderInstalled whether it can run, and constructs it with the ad type, the provider's
 * per-type settings and the manager chosen for the ad type. Providers are appended in queue order,
 * and the manager treats that order as priority.
 */
package co.welvito.interstitialads;

import co.welvito.common.WelviToContext;
import co.welvito.common.AdProviderDTO;
import co.welvito.logger.AdsATALog;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One instance serves the single ad type fixed in the constructor;
 * InterstitialAdsManager.createProviderPriorityLists passes it in and calls populate on a fresh
 * empty list.
 */
public class InterstitialAdProviderPopulateBase implements InterstitialAdProviderPopulateAdapter {
    private WelviToContext aContext;
    private String adType;
    private Map<String, String> providerMap;

    public InterstitialAdProviderPopulateBase(WelviToContext aContext, String adType) {
        this.aContext = aContext;
        this.adType = adType;
        // Keys must match the names used in the context's provider queues and provider map
        // exactly; values are fully qualified names passed to Class.forName.
        providerMap = new HashMap<>(); // <name, className>
        // This overridable call runs inside the constructor, before any subclass field
        // initializers, so an override can rely only on its argument.
        populateClasses(providerMap);
    }

    /**
     * Subclasses can override to add or replace entries; a second put with the same key replaces
     * the earlier class name.
     */
    protected void populateClasses(Map<String, String> providerMap) {
        providerMap.put("Google Admob", "co.welvito.interstitialads.ProviderAdMob");
        providerMap.put("AdColony", "co.welvito.interstitialads.ProviderAdColony");
        providerMap.put("Applovin", "co.welvito.interstitialads.ProviderAppLovin");
        providerMap.put("InMobi", "co.welvito.interstitialads.ProviderInMobi");
        providerMap.put("MyTarget", "co.welvito.interstitialads.ProviderMyTarget");
        providerMap.put("StartApp", "co.welvito.interstitialads.ProviderStartApp");
        providerMap.put("Chartboost", "co.welvito.interstitialads.ProviderChartBoost");
        providerMap.put("UnityAds", "co.welvito.interstitialads.ProviderUnityAds");
        providerMap.put("Smaato", "co.welvito.interstitialads.ProviderSmaato");
        providerMap.put("Yandex", "co.welvito.interstitialads.ProviderYandex");
        providerMap.put("Amazon Mobile Ads", "co.welvito.interstitialads.ProviderAmazon");
        providerMap.put("TapSense", "co.welvito.interstitialads.ProviderTapSense");
        providerMap.put("Vungle", "co.welvito.interstitialads.ProviderVungle");
        providerMap.put("Supersonic", "co.welvito.interstitialads.ProviderSupersonic");
        providerMap.put("Instreamatic", "co.welvito.interstitialads.ProviderInstreamatic");
        providerMap.put("Woobi", "co.welvito.interstitialads.ProviderWoobi");
        providerMap.put("Nativex", "co.welvito.interstitialads.ProviderNativeX");
        providerMap.put("Avocarrot", "co.welvito.interstitialads.ProviderAvocarrot");
        providerMap.put("RevMob", "co.welvito.interstitialads.ProviderRevMob");
        providerMap.put("Flurry", "co.welvito.interstitialads.ProviderFlurry");
        providerMap.put("Facebook", "co.welvito.interstitialads.ProviderFacebook");
        providerMap.put("InHouse", "co.welvito.interstitialads.ProviderInHouse");
        providerMap.put("MoPub", "co.welvito.interstitialads.ProviderMoPub");
    }

    @Override
    public void populate(List<InterstitialProvider> adProvidersList) {
        InterstitialAdsManager interstitialAdsManager;
        // "image", "video" and "reward" get their own managers; any other string, "interstitial"
        // included, falls back to the general interstitial manager.
        if (adType.equals("image")) {
            interstitialAdsManager = aContext.getImageAdsManager();
        } else if (adType.equals("video")) {
            interstitialAdsManager = aContext.getVideoAdsManager();
        } else if (adType.equals("reward")) {
            interstitialAdsManager = aContext.getRewardedAdsManager();
        } else {
            interstitialAdsManager = aContext.getInterstitialAdsManager();
        }
        // Queue order becomes list order. A name listed twice is processed twice and yields two
        // instances.
        List<String> queue = aContext.getProvidersQueues().get(adType);
        for (String provider : queue) {
            String className = providerMap.get(provider); // find class name by standard provider name
            // Names with no entry in the map and names disabled for this ad type are skipped
            // without logging.
            if (className != null && !aContext.isProviderDisabled(adType, provider)) {
                try {
                    Class<?> clazz = Class.forName(className);
                    // getDeclaredMethod finds only a method declared on this class itself, not one
                    // it inherits. invoke with a null target works only because the method is
                    // static and takes no arguments.
                    Method method = clazz.getDeclaredMethod("isProviderInstalled");
                    method.setAccessible(true);
                    boolean installed = (Boolean) method.invoke(null);
                    if (installed) {
                        AdsATALog.i(String.format("==== %s Provider %s is installed", adType, provider));
                        // This local map shadows the field. It holds the provider's settings keyed
                        // by ad type, and the whole map is handed to the constructor, not just the
                        // entry for this ad type.
                        Map<String, AdProviderDTO> providerMap = aContext.getProvidersMap().get(provider);
                        // An installed provider with no settings for this ad type is left out.
                        if (providerMap.get(adType) == null) {
                            continue;
                        }
                        // The class must declare a constructor taking exactly (String, Map,
                        // InterstitialAdsManager); otherwise NoSuchMethodException is caught
                        // below.
                        InterstitialProvider interstitialProvider = (InterstitialProvider) clazz
                                .getDeclaredConstructor(String.class, Map.class, InterstitialAdsManager.class)
                                .newInstance(adType, providerMap, interstitialAdsManager);
                        adProvidersList.add(interstitialProvider);
                    } else {
                        AdsATALog.i(String.format("==== %s Provider %s is not installed", adType, provider));
                    }
                } catch (NoClassDefFoundError e) {
                    AdsATALog.i(String.format("==== %s Provider %s is not installed", adType, provider));
                } catch (ClassNotFoundException e) {
                    AdsATALog.i("==== Interstitial Provider " + provider +" is not installed");
                    AdsATALog.i(String.format("==== %s Provider %s is not installed", adType, provider));
                } catch (InvocationTargetException e) {
                    e.printStackTrace();
                } catch (NoSuchMethodException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                } catch (InstantiationException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
