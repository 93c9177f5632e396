/*
 * Runs the Android ads bridge WelviToAds under Robolectric, with an Activity's RelativeLayout as
 * its host view. Network answers only arrive when the main looper is idled, so each test calls
 * idle before asserting. The recording listener turns each callback into a string in events, so
 * order and payload are compared as lists. Static no-fill switches on the network classes steer
 * loads to fail, and tearDown resets them and SDK logging because they outlive a test.
 */
package com.welvito.adcelsdkdemo.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import co.welvito.adbanner.BannerAdContainer;
import co.welvito.logger.AdsATALog;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.startapp.android.publish.adsCommon.StartAppSDK;
import com.supersonic.mediationsdk.sdk.Supersonic;
import com.tapjoy.Tapjoy;
import com.Cyvalor.slova_into.GameMain;
import com.welvito.adceldkdemo.AdsPlatformResolver;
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
import java.util.Calendar;
import java.util.List;

/**
 * The ads bridge as the Android start joins it: an Activity's RelativeLayout given to WelviToAds,
 * handed to GameMain.setAdsResolver, which initializes types 36 (image and rewarded).
 */
@RunWith(RobolectricTestRunner.class)
public class WelviToAdsTest {
    /**
     * The key handed to initAds by the tests that call it directly instead of through GameMain.
     */
    private static final String KEY = "YOUR_WELVITO_APP_KEY";

    private Activity activity;
    private RelativeLayout layout;
    private WelviToAds ads;
    /**
     * JUnit makes a new instance per test, so the list starts empty; tests clear it between phases
     * to compare only what followed.
     */
    private final List<String> events = new ArrayList<>();

    /**
     * Records what reaches the game, as FinishLevelGroup's listener would get it.
     */
    private final AdsPlatformResolver.AdsInterstitialAdListener gameListener = new AdsPlatformResolver.AdsInterstitialAdListener() {
        @Override
        public void onRewardedCompleted(String rewardName, String rewardValue, String unitId) {
            // Keeps the unit id, so a rewarded AdMob show is recorded as reward hint 1 Google
            // Admob.
            events.add("reward " + rewardName + " " + rewardValue + " " + unitId);
        }

        @Override
        public void onFirstInterstitialLoad(int type, String unitId) {
            // Records the type only; unit ids are dropped from every event but the reward.
            events.add("firstLoad " + type);
        }

        @Override
        public void onInterstitialStarted(int type, String unitId) {
            events.add("started " + type);
        }

        @Override
        public void onInterstitialClicked(int type, String unitId) {
            events.add("clicked " + type);
        }

        @Override
        public void onInterstitialClosed(int type, String unitId) {
            events.add("closed " + type);
        }

        @Override
        public boolean onInterstitialFailedToShow(int type) {
            events.add("failedToShow " + type);
            return false;
        }

        @Override
        public void onInterstitialFailLoad(int type, String error) {
            // Keeps the error text, e.g. failLoad 32 No Fill.
            events.add("failLoad " + type + " " + error);
        }
    };

    @Before
    public void setUp() {
        // setup() runs the activity through create, start and resume, so it can take a content
        // view.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        layout = new RelativeLayout(activity);
        activity.setContentView(layout);
        ads = new WelviToAds(layout);
    }

    @After
    public void tearDown() {
        // The no-fill switches and SDK logging are static, so they are reset here to keep them
        // from leaking into the next test.
        setNoFill(false);
        AdsATALog.setLogEnabled(false);
    }

    /**
     * setNoFill(true) makes all five networks fail their loads; tests then switch single ones back
     * on.
     */
    private static void setNoFill(boolean noFill) {
        MobileAds.setNoFill(noFill);
        StartAppSDK.setNoFill(noFill);
        Supersonic.setNoFill(noFill);
        Tapjoy.setNoFill(noFill);
        Woobi.setNoFill(noFill);
    }

    private static void idle() {
        // Runs the tasks waiting on the main looper, delivering the network answers that the
        // asserts wait for.
        shadowOf(Looper.getMainLooper()).idle();
    }

    // The game's types reach the SDK, which builds both waterfalls from the shipped settings.
    @Test
    public void initAdsBuildsImageAndRewardedWaterfallsFromSettings() {
        new GameMain().setAdsResolver(ads);
        assertEquals("no banner bit, no banner view", 0, layout.getChildCount());
        assertFalse("the networks answer later", ads.hasInterstitial(32));

        idle();

        assertTrue(ads.hasInterstitial(32));
        // Both waterfalls answer within one idle: 32 rewarded, 4 image.
        assertTrue(ads.hasInterstitial(4));

        // Type 2 alone adds a BannerAdContainer as the layout's first child.
        new WelviToAds(layout).initAds(KEY, 2);
        assertTrue(layout.getChildAt(0) instanceof BannerAdContainer);
    }

    // A rewarded show reaches the game with the settings' currency; an image show too.
    @Test
    public void showsReachTheGameListener() {
        new GameMain().setAdsResolver(ads);
        ads.setInterstitialAdListener(gameListener);
        idle();
        // containsAll leaves the order of the two first loads open.
        assertTrue(events.containsAll(Arrays.asList("firstLoad 32", "firstLoad 4")));
        events.clear();

        ads.showInterstitial(32);
        idle();

        assertEquals("hint", ads.getRewardedCurrency());
        assertEquals("1", ads.getRewardedValue());
        // Exact order: started, then the reward with AdMob's unit name, then closed; the currency
        // and value come from the settings.
        assertEquals(Arrays.asList("started 32", "reward hint 1 Google Admob", "closed 32"), events);

        events.clear();
        ads.showInterstitial(4);
        idle();

        // An image show brings no reward event.
        assertEquals(Arrays.asList("started 4", "closed 4"), events);
    }

    // The banner shows and hides, and its events reach the AdsBannerListener.
    @Test
    public void bannerShowsHidesAndReportsItsEvents() {
        final List<String> bannerEvents = new ArrayList<>();
        AdsPlatformResolver.AdsBannerListener bannerListener = new AdsPlatformResolver.AdsBannerListener() {
            @Override
            public void onBannerLoad() {
                bannerEvents.add("load");
            }

            @Override
            public void onBannerFailedToLoad() {
                bannerEvents.add("fail");
            }

            @Override
            public void onBannerClicked() {
                bannerEvents.add("click");
            }
        };
        ads.setBannerListener(bannerListener);

        ads.showBanner(true);
        idle();
        // showBanner(true) adds the banner as the layout's first child.
        BannerAdContainer banner = (BannerAdContainer) layout.getChildAt(0);
        assertEquals(View.VISIBLE, banner.getVisibility());
        ((ViewGroup) banner).getChildAt(0).performClick();
        ads.showBanner(false);

        // Hiding sets GONE and adds no event.
        assertEquals(View.GONE, banner.getVisibility());
        assertEquals(Arrays.asList("load", "click"), bannerEvents);

        MobileAds.setNoFill(true);
        // A second WelviToAds on its own layout, with AdMob alone set to no fill, reports fail to
        // the same listener.
        RelativeLayout otherLayout = new RelativeLayout(activity);
        WelviToAds other = new WelviToAds(otherLayout);
        other.setBannerListener(bannerListener);
        other.showBanner(true);
        idle();

        assertEquals(Arrays.asList("load", "click", "fail"), bannerEvents);
    }

    // Lifecycle calls reach the providers that have started; logging shows the SDK's log.
    @Test
    public void lifecycleReachesStartedProviders() {
        // Logging is turned on before initAds so the SDK's log lines reach ShadowLog.
        ads.setLogging(true);
        new GameMain().setAdsResolver(ads);
        ads.setInterstitialAdListener(gameListener);
        idle();
        ads.showInterstitial(32);
        idle();
        // Cleared so the counts below see only what the lifecycle calls log.
        ShadowLog.clear();

        ads.onPause();
        assertEquals("rewarded and image StartApp", 2, ShadowLog.getLogsForTag("StartApp").size());
        assertTrue("Tapjoy has not started", ShadowLog.getLogsForTag("Tapjoy").isEmpty());

        // Resuming reloads the AdMob video that was shown, so it is first in line again.
        ads.onResume();
        idle();
        events.clear();
        ads.showInterstitial(32);
        idle();
        assertTrue(events.contains("reward hint 1 Google Admob"));

        ads.onDestroy();
        boolean destroyed = false;
        // The |= keeps the flag true once any entry under the SDK's tag ends with the DESTROY
        // update.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("WelviTo-1.0.5")) {
            destroyed |= item.msg.endsWith("updateProvidersSDK(DESTROY)");
        }
        assertTrue(destroyed);
    }

    // Targeting params set through the resolver reach the network's ad request.
    @Test
    public void targetingParamsReachTheNetworks() {
        // Set before initAds, which GameMain calls, so the values are in place when the networks
        // build their requests.
        ads.setTargetingParam("gender", "female");
        ads.setTargetingParam("birthday", "15.03.1990");
        ads.setTargetingParam("latitude", "55.75");
        ads.setTargetingParam("longitude", "37.62");
        new GameMain().setAdsResolver(ads);

        AdRequest request = MobileAds.getRewardedVideoAdInstance(activity).getAdRequest();
        assertEquals(AdRequest.GENDER_FEMALE, request.getGender());
        Calendar birthday = Calendar.getInstance();
        birthday.setTime(request.getBirthday());
        // 15.03.1990 is read as day, month, year: 15 March 1990.
        assertEquals(1990, birthday.get(Calendar.YEAR));
        assertEquals(Calendar.MARCH, birthday.get(Calendar.MONTH));
        assertEquals(15, birthday.get(Calendar.DAY_OF_MONTH));
        assertEquals(55.75, request.getLocation().getLatitude(), 1e-9);
        assertEquals(37.62, request.getLocation().getLongitude(), 1e-9);
    }

    // Supersonic's one agent serves the video and interstitial waterfalls; each show is
    // heard as the type that showed.
    @Test
    public void supersonicShowReachesTheGameAsTheTypeThatShowed() {
        setNoFill(true);
        Supersonic.setNoFill(false);
        // 0x3E is 2 + 4 + 8 + 16 + 32, every type bit these tests use, with only Supersonic able
        // to fill.
        ads.initAds(KEY, 0x3E);
        ads.setInterstitialAdListener(gameListener);
        idle();
        ads.showInterstitial(16); // starts the interstitial waterfall's Supersonic, second in line
        idle();
        events.clear();

        ads.showInterstitial(8);
        idle();
        // Heard as 8, though the agent was started through 16.
        assertEquals(Arrays.asList("started 8", "closed 8"), events);

        events.clear();
        ads.showInterstitial(16); // the agent's one interstitial was shown: this loads another
        idle();
        ads.showInterstitial(16);
        idle();
        assertEquals(Arrays.asList("failedToShow 16", "started 16", "closed 16"), events);
    }

    // A latitude that can't be read leaves StartApp without a location, not without ads.
    @Test
    public void startAppLoadsAndShowsWithAnUnreadableLatitude() {
        ads.setTargetingParam("latitude", "55,75");
        ads.setTargetingParam("longitude", "37,62");
        // 0x10 is type 16 alone.
        ads.initAds(KEY, 0x10);
        ads.setInterstitialAdListener(gameListener);
        idle();
        ads.showInterstitial(16);
        idle();

        // The list is exact: the bad latitude adds no fail or extra event.
        assertEquals(Arrays.asList("firstLoad 16", "started 16", "closed 16"), events);
    }

    // The double button's failure path: with no network filling, the manager's timer reports the fail load once
    // every provider was tried (one provider per 10 s), so this waits about a minute.
    @Test
    public void everyNetworkWithoutFillReportsFailLoad() throws InterruptedException {
        setNoFill(true);
        new GameMain().setAdsResolver(ads);
        ads.setInterstitialAdListener(gameListener);

        // 75 s covers the roughly one minute of provider timers plus slack; on timeout the asserts
        // below fail and print the recorded events.
        long end = System.currentTimeMillis() + 75_000;
        while (!(events.contains("failLoad 32 No Fill") && events.contains("failLoad 4 No Fill"))
                && System.currentTimeMillis() < end) {
            // Polls every 200 ms, idling the looper each time so callbacks posted in the meantime
            // are delivered.
            Thread.sleep(200);
            idle();
        }

        assertTrue(events.toString(), events.contains("failLoad 32 No Fill"));
        assertTrue(events.toString(), events.contains("failLoad 4 No Fill"));
        // After every network failed, no rewarded ad is ready.
        assertFalse(ads.hasInterstitial(32));
    }
}
