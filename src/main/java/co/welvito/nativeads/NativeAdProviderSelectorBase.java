/*
 * Builds a native ad provider from a numeric provider id entirely by reflection, so a network SDK
 * can be left out of an app without breaking this code. create looks up the class name for the id
 * and skips any provider disabled for "native" in WelviToContext. It then loads the class, calls
 * its static isProviderInstalled, and only if that returns true invokes the five-argument
 * constructor. Every path that does not construct a provider returns null, so callers must handle
 * null.
 */
package co.welvito.nativeads;

import android.content.Context;

import co.welvito.common.WelviToContext;
import co.welvito.common.AdProviderDTO;
import co.welvito.logger.AdsATALog;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

/**
 * Ad provider class base.
 *
 */
public class NativeAdProviderSelectorBase {
    /**
     * Keys are provider ids and values are fully qualified class names; an id with no entry makes
     * create return null.
     */
    private Map<Integer, String> providerMap;

    NativeAdProviderSelectorBase() {

        providerMap = new HashMap<Integer, String>();

        // A name whose class cannot be loaded ends in the ClassNotFoundException branch below and
        // gives null.
        providerMap.put(8, "co.welvito.nativeads.ApplovinNativeAdProvider");
        providerMap.put(6, "co.welvito.nativeads.InMobiNativeAdProvider");
        providerMap.put(21, "co.welvito.nativeads.MyTargetNativeAdProvider");
        providerMap.put(3, "co.welvito.nativeads.SmaatoNativeAdProvider");
        providerMap.put(26, "co.welvito.nativeads.YandexNativeAdProvider");
        providerMap.put(7, "co.welvito.nativeads.AdMobNativeAdProvider");
        providerMap.put(5, "co.welvito.nativeads.StartAppNativeAdProvider");
        providerMap.put(23, "co.welvito.nativeads.AvocarrotNativeAdProvider");
        providerMap.put(31, "co.welvito.nativeads.FacebookNativeAdProvider");
        providerMap.put(32, "co.welvito.nativeads.FlurryNativeAdProvider");
    }

    protected NativeAdProvider create(Context context, int providerId, AdProviderDTO provider, NativeAdsManager nativeAdsManager, NativeAdProvider.OnAdLoadListener onAdLoadListener) {

        NativeAdProvider adProvider = null;
        Class<?> adProviderClass = null;

        WelviToContext aContext = nativeAdsManager.getWelviToContext();

        String providerName = provider.getProviderName();

        String providerClassName = providerMap.get(providerId);

        // Both an unknown id and a disabled provider skip reflection entirely and return null.
        if (providerClassName != null && !aContext.isProviderDisabled("native", providerName)) {

            try {

                adProviderClass = Class.forName(providerClassName);

                // getDeclaredMethod finds the package-private static method, setAccessible permits
                // the call, and invoke(null) works because the method is static.
                Method m = adProviderClass.getDeclaredMethod("isProviderInstalled");

                m.setAccessible(true);

                boolean isProviderInstalled = (Boolean) m.invoke(null);

                if (isProviderInstalled) {
                    AdsATALog.i("==== Native Provider " + provider.getProviderName() + " is installed");
                    // The parameter types must match the declared constructor exactly;
                    // Integer.class, not int.class, matches the boxed id parameter.
                    Constructor<?> constructor = adProviderClass.getDeclaredConstructor(Context.class, Integer.class, AdProviderDTO.class, NativeAdsManager.class, NativeAdProvider.OnAdLoadListener.class);
                    // A provider whose constructor has already reported a failure through
                    // onAdLoadListener is still returned here.
                    adProvider = (NativeAdProvider) constructor.newInstance(context, providerId, provider, nativeAdsManager, onAdLoadListener);
                }
                else {
                    AdsATALog.i("==== Native Provider " + provider.getProviderName() + " is not installed");
                    adProvider = null;
                }
            }
            catch (NoClassDefFoundError | ClassNotFoundException e) {
                // NoClassDefFoundError covers a provider class that loads but refers to SDK
                // classes that are absent.
                AdsATALog.i("==== Native Provider " + provider.getProviderName() + " is not installed");
                adProvider = null;
            } catch (InvocationTargetException e) {
                // An exception thrown inside isProviderInstalled or the constructor arrives
                // wrapped here; the stack trace is printed and adProvider stays null.
                e.printStackTrace();
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InstantiationException e) {
                e.printStackTrace();
            }
        }
        // Null unless the constructor above returned an instance.
        return adProvider;
    }
}
