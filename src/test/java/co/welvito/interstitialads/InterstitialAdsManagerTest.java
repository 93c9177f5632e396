package co.welvito.interstitialads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import co.welvito.init.WelviTo;
import co.welvito.logger.AdsATALog;

import com.google.android.gms.ads.MobileAds;
import com.startapp.android.publish.adsCommon.StartAppSDK;
import com.supersonic.mediationsdk.sdk.Supersonic;
import com.tapjoy.Tapjoy;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The waterfall's rules, through WelviTo with the shipped settings: image queue Woobi, StartApp,
 * Supersonic (show cap 1 each); reward queue AdMob, StartApp, Supersonic, Tapjoy, Woobi.
 */
@RunWith(RobolectricTestRunner.class)
public class InterstitialAdsManagerTest {
    private Activity activity;
    private final List<String> started = new ArrayList<>();
    private final List<String> rewards = new ArrayList<>();
    private final List<String> failedToShow = new ArrayList<>();
    private boolean showReserved;

    private final InterstitialListener listener = new InterstitialListener() {
        @Override
        public void onFirstInterstitialLoad(String adType, String provider) {
        }

        @Override
        public void onInterstitialStarted(String adType, String provider) {
            started.add(provider);
        }

        @Override
        public void onInterstitialClicked(String adType, String provider) {
        }

        @Override
        public void onInterstitialClosed(String adType, String provider) {
        }

        @Override
        public void onInterstitialFailLoad(String adType, String error) {
        }

        @Override
        public boolean onInterstitialFailedToShow(String adType) {
            failedToShow.add(adType);
            return showReserved;
        }

        @Override
        public void onRewardedCompleted(String provider, String currencyName, String currencyValue) {
            rewards.add(provider);
        }
    };

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        MobileAds.setNoFill(false);
        StartAppSDK.setNoFill(false);
        Supersonic.setNoFill(false);
        Tapjoy.setNoFill(false);
        AdsATALog.setLogEnabled(false);
    }

    private void init(int adTypes) {
        WelviTo.initializeSDK(activity, "YOUR_WELVITO_APP_KEY", adTypes);
        WelviTo.setInterstitialListener(listener);
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void show(String adType) {
        WelviTo.showInterstitialAd(adType);
        idle();
    }

    // Caps ban a provider after its shows; a pass that finds nothing lifts the bans and shows
    // without them. The first two providers load at init, the third only when tried.
    @Test
    public void showCapsPassTheShowOnAndResetWhenAllAreBanned() {
        init(WelviTo.IMAGE);

        show("image");
        show("image"); // Woobi banned: StartApp
        show("image"); // StartApp reloading, Supersonic starting: bans lifted, Woobi
        show("image"); // StartApp again
        show("image"); // Woobi banned, StartApp used: Supersonic

        assertEquals(Arrays.asList("Woobi", "StartApp", "Woobi", "StartApp", "Supersonic"), started);
        assertTrue(failedToShow.isEmpty());
    }

    // Only two providers load at first; when both are used up the show fails, the listener is
    // asked, and its answer decides whether the reserved provider (the last one shown) is tried.
    @Test
    public void failedShowAsksTheListenerAboutTheReservedProvider() {
        for (boolean answer : new boolean[]{false, true}) {
            showReserved = answer;
            started.clear();
            failedToShow.clear();
            AdsATALog.setLogEnabled(true);
            init(WelviTo.REWARDED);
            ShadowLog.clear();

            WelviTo.showInterstitialAd("reward");
            WelviTo.showInterstitialAd("reward");
            WelviTo.showInterstitialAd("reward");
            idle();

            assertEquals(Arrays.asList("Google Admob", "StartApp"), started);
            assertEquals(Arrays.asList("reward"), failedToShow);
            boolean reservedShown = false;
            for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("WelviTo-1.0.5")) {
                reservedShown |= item.msg.contains("AdProvider[reserved] =StartApp= show.");
            }
            assertEquals(answer, reservedShown);
        }
    }

    // Every rewarded network shows and rewards in turn as the ones before it run out of fill;
    // once the loaded batch is used up, an availability check starts the next providers.
    @Test
    public void rewardedWaterfallReachesEveryNetwork() {
        init(WelviTo.REWARDED);
        MobileAds.setNoFill(true);
        StartAppSDK.setNoFill(true);
        show("reward");
        show("reward");

        assertFalse(WelviTo.isAvailableAd("reward"));
        idle();
        Supersonic.setNoFill(true);
        show("reward");
        Tapjoy.setNoFill(true);
        show("reward");

        assertFalse(WelviTo.isAvailableAd("reward"));
        idle();
        show("reward");

        assertEquals(Arrays.asList("Google Admob", "StartApp", "Supersonic", "Tapjoy"), started);
        assertEquals(Arrays.asList("Google Admob", "StartApp", "Supersonic", "Tapjoy", "Woobi"), rewards);
    }
}
