package co.welvito.interstitialads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import co.welvito.common.AdProviderDTO;
import co.welvito.init.WelviTo;
import co.welvito.interstitialads.rewarded.RewardedAdProviderPopulate;
import co.welvito.logger.AdsATALog;

import com.google.android.gms.ads.MobileAds;
import com.startapp.android.publish.adsCommon.StartAppSDK;
import com.supersonic.mediationsdk.sdk.Supersonic;
import com.tapjoy.Tapjoy;
import com.woobi.Woobi;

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
import java.util.Map;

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
    /**
     * The answer onInterstitialFailedToShow gives, which decides whether the reserved provider is
     * tried.
     */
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
        // The no-fill switches are static and would carry into the next test unless reset here.
        MobileAds.setNoFill(false);
        StartAppSDK.setNoFill(false);
        Supersonic.setNoFill(false);
        Tapjoy.setNoFill(false);
        Woobi.setNoFill(false);
        AdsATALog.setLogEnabled(false);
    }

    private void init(int adTypes) {
        // Each call initializes the SDK again with this listener. The idle lets the loads started
        // at init finish.
        WelviTo.initializeSDK(activity, "YOUR_WELVITO_APP_KEY", adTypes);
        WelviTo.setInterstitialListener(listener);
        idle();
    }

    private static boolean reservedShown(String provider) {
        boolean shown = false;
        // This only sees the line if AdsATALog logging was on when the show happened.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("WelviTo-1.0.5")) {
            shown |= item.msg.contains("AdProvider[reserved] =" + provider + "= show.");
        }
        return shown;
    }

    private static void idle() {
        // Robolectric's main looper is paused, so posted callbacks run only when it is idled.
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
            // Logging is turned on before init so the reserved-show line gets logged. The clear
            // then drops the previous iteration's lines, so reservedShown sees only this round.
            AdsATALog.setLogEnabled(true);
            init(WelviTo.REWARDED);
            ShadowLog.clear();

            // There is no idle between the three calls, so main-looper work queued by one show
            // does not run before the next.
            WelviTo.showInterstitialAd("reward");
            WelviTo.showInterstitialAd("reward");
            WelviTo.showInterstitialAd("reward");
            idle();

            assertEquals(Arrays.asList("Google Admob", "StartApp"), started);
            assertEquals(Arrays.asList("reward"), failedToShow);
            assertEquals(answer, reservedShown("StartApp"));
        }
    }

    // Every rewarded network shows and rewards in turn as the ones before it run out of fill;
    // once the loaded batch is used up, an availability check starts the next providers.
    @Test
    public void rewardedWaterfallReachesEveryNetwork() {
        init(WelviTo.REWARDED);
        // Both are shown next and, with no fill, cannot reload, which pushes later shows down the
        // queue.
        MobileAds.setNoFill(true);
        StartAppSDK.setNoFill(true);
        show("reward");
        show("reward");

        // This false check is what starts Supersonic and Tapjoy; the idle lets them load.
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

    // RTB networks start only when their turn to show comes: a queued network with no settings is
    // passed over, the networks after them load and alone tell availability, and when the RTB
    // ones fail and no other can show, the listener is asked about the reserved network.
    @Test
    public void rtbNetworksAheadOfTheOthersLeaveThemTheirTurn() {
        showReserved = true;
        AdsATALog.setLogEnabled(true);
        init(0);
        // The map is changed in place, so the priority lists rebuilt below read these settings.
        Map<String, Map<String, AdProviderDTO>> settings = WelviTo.getWelviToContext().getProvidersMap();
        for (String name : new String[]{"Google Admob", "StartApp"}) {
            AdProviderDTO dto = settings.get(name).get("reward");
            // The same ids and keys are kept; only the trailing arguments change, making AdMob and
            // StartApp the RTB networks ahead of the others.
            settings.get(name).put("reward", new AdProviderDTO(name, dto.getProviderId(), dto.getAppId(),
                    dto.getAppKey(), "0", "0", 0, true));
        }
        // With no settings, Supersonic stays in the queue and must be passed over.
        settings.remove("Supersonic");
        // Woobi is set to no fill before the lists are built, so its first load fails.
        Woobi.setNoFill(true);
        // init(0) built no rewarded lists, so they are built here after the settings change.
        WelviTo.getWelviToContext().getRewardedAdsManager().createProviderPriorityLists("reward",
                new RewardedAdProviderPopulate(WelviTo.getWelviToContext()));
        idle();
        // No fill is switched on only after the idle, so Tapjoy's loaded ad can still show but
        // nothing refills.
        MobileAds.setNoFill(true);
        StartAppSDK.setNoFill(true);
        Tapjoy.setNoFill(true);
        show("reward");

        assertEquals(Arrays.asList("Tapjoy"), started);
        assertFalse(WelviTo.isAvailableAd("reward"));
        show("reward");
        assertEquals(Arrays.asList("reward"), failedToShow);
        assertTrue(reservedShown("Tapjoy"));
    }
}
