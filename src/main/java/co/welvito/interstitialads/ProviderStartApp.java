/*
 * Adapts StartApp's interstitial SDK to the waterfall. Each initializeProviderSDK call reaches
 * init, which sets up the SDK and creates the StartAppAd only the first time, then builds fresh
 * preferences from the context's targeting params and loads. StartApp reports back to this same
 * object as both the load and the display listener. Each callback becomes the matching
 * InterstitialProviderBase event. Availability needs both the base's loaded state and StartApp's
 * own ready flag.
 */
package co.welvito.interstitialads;

import android.app.Activity;
import android.location.Location;

import co.welvito.common.AdProviderDTO;
import co.welvito.common.ProviderUpdateAction;
import co.welvito.common.TargetingParam;
import co.welvito.common.WelviToContext;

import com.startapp.android.publish.adsCommon.Ad;
import com.startapp.android.publish.adsCommon.SDKAdPreferences;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;
import com.startapp.android.publish.adsCommon.adListeners.AdDisplayListener;
import com.startapp.android.publish.adsCommon.adListeners.AdEventListener;
import com.startapp.android.publish.common.model.AdPreferences;

import java.util.Map;

/**
 * Interstitial adapter for StartApp. init sets the SDK up once and builds the targeting
 * preferences; onAfterInit loads the ad in the mode of the ad type.
 */
public class ProviderStartApp extends InterstitialProviderBase implements AdEventListener, AdDisplayListener
{
    /**
     * Null until the first init. Its null check both guards the one-time SDK setup and makes
     * showAd report a failure instead of throwing.
     */
    protected StartAppAd mInterstitialAd;

    public ProviderStartApp(String adType, Map<String, AdProviderDTO> provider, InterstitialAdsManager interstitialAdsManager) {
        super(adType, provider, interstitialAdsManager);
    }

    /**
     * True only when the StartApp class can be found by name, so callers can check whether that
     * SDK is bundled.
     */
    protected static boolean isProviderInstalled() {
        boolean isProviderInstalled = false;
        try {
            Class.forName("com.startapp.android.publish.adsCommon.StartAppAd");
            isProviderInstalled = true;
        }
        catch (ClassNotFoundException e) {
            // Left blank intentionally
        }
        return isProviderInstalled;
    }

    @Override
    protected void init(final Activity activity) {
        if (mInterstitialAd == null) {
            // The app key is StartApp's developer id, the app id its application id.
            StartAppSDK.init(activity, getProvider().getAppKey(), getProvider().getAppId(), false);
            // Turns off StartApp's splash ad.
            StartAppAd.disableSplash();
            mInterstitialAd = new StartAppAd(activity);
        }
        // Preferences are rebuilt on every load, so targeting params changed since the previous
        // load take effect.
        final WelviToContext aContext = interstitialAdsManager.getWelviToContext();
        final String age = aContext.getTargetingParam("age");
        final String gender = aContext.getTargetingParam("gender");
        final Location location = TargetingParam.getLocation(aContext.getTargetingParam("latitude"),
                aContext.getTargetingParam("longitude"));
        AdPreferences adPrefs = new AdPreferences();
        if (age != null) {
            adPrefs.setAge(age);
        }
        // Only the exact lower-case values male and female set a gender; any other value, or null,
        // leaves it unset.
        if ("male".equals(gender)) {
            adPrefs.setGender(SDKAdPreferences.Gender.MALE);
        } else if ("female".equals(gender)) {
            adPrefs.setGender(SDKAdPreferences.Gender.FEMALE);
        }
        // Null unless both latitude and longitude were set and both parse as numbers.
        if (location != null) {
            adPrefs.setLatitude(location.getLatitude());
            adPrefs.setLongitude(location.getLongitude());
        }
        onAfterInit(adPrefs);
    }

    protected void onAfterInit(final AdPreferences adPrefs) {
        // Example: "video" loads in VIDEO mode, "image" in FULLPAGE, and "interstitial" or
        // "reward" in AUTOMATIC.
        StartAppAd.AdMode mode = StartAppAd.AdMode.AUTOMATIC;
        if (mAdType.equals("video")) {
            mode = StartAppAd.AdMode.VIDEO;
        } else if (mAdType.equals("image")) {
            mode = StartAppAd.AdMode.FULLPAGE;
        }
        mInterstitialAd.loadAd(mode, adPrefs, this);
    }

    @Override
    public boolean isAvailable() {
        return super.isAvailable() && mInterstitialAd != null && mInterstitialAd.isReady();
    }

    @Override
    public void showAd() {
        if (mInterstitialAd == null) {
            // No ad object means init never ran. Marking the show failed sets state 2, so the
            // provider counts as not loaded.
            showFailed();
        }
        else {
            mInterstitialAd.showAd(this);
        }
    }

    @Override
    public void updateProviderSDK(final ProviderUpdateAction action, final Activity activity) {
        // Only RESUME and PAUSE reach StartApp; DESTROY, and any call before the first init, do
        // nothing.
        if (mInterstitialAd != null) {
            switch (action) {
                case RESUME:
                    mInterstitialAd.onResume();
                    break;
                case PAUSE:
                    mInterstitialAd.onPause();
                    break;
            }
        }
    }

    // AdEventListener
    @Override
    public void onReceiveAd(final Ad ad) {
        loadSuccess();
    }

    @Override
    public void onFailedToReceiveAd(final Ad ad) {
        loadFail(ad.getErrorMessage());
    }

    // AdDisplayListener
    @Override
    public void adDisplayed(final Ad ad) {
        start();
    }

    @Override
    public void adClicked(final Ad ad) {
        click();
    }

    @Override
    public void adHidden(final Ad ad) {
        close();
    }

    @Override
    public void adNotDisplayed(final Ad ad) {
        showFailed();
    }
}
