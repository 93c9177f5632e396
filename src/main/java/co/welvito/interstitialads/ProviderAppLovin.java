package co.welvito.interstitialads;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import co.welvito.logger.AdsATALog;

/**
 * AppLovin provider; the native ads use only its key check.
 */
public class ProviderAppLovin {

    /**
     * The AppLovin SDK reads its key from the manifest's "applovin.sdk.key" meta-data; a missing
     * key is logged.
     */
    public static void checkKey(Context context) {
        String key = null;
        try {
            // GET_META_DATA is needed; without it info.metaData is null.
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            if (metaData != null) {
                // Bundle.getString gives null when the value is not a string, e.g. a key written
                // as a bare number.
                key = metaData.getString("applovin.sdk.key");
            }
        } catch (PackageManager.NameNotFoundException e) {
            AdsATALog.e("AppLovin: package not found", e);
        }
        // A missing key is only logged; nothing throws and the caller carries on.
        if (key == null || key.length() == 0) {
            AdsATALog.e("AppLovin: applovin.sdk.key is missing from the manifest's meta-data");
        }
    }
}
