/*
 * Drives WelviTo's native waterfall end to end: initializeSDK with NATIVE, then
 * NativeAdsManager.loadAd over a queue of network names that each test may rewrite. Network SDK
 * classes are switched to no fill or to empty lists through static switches. Recorder captures the
 * order of load and fail callbacks and answers each failure with a chosen Action, which makes the
 * waterfall retry, stop or move on. Further checks cover NativeAdView moving its child views into
 * each network's own container, missing keys, malformed targeting, RTB skipping and the
 * availability listener.
 */
package co.welvito.nativeads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import co.welvito.common.AdProviderDTO;
import co.welvito.init.WelviTo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WelviToNativeTest {

    /** Records what the waterfall tells the app and answers each failure with {@code onFail}. */
    static class Recorder implements WelviToNative.AdLoadListener {
        /**
         * Each callback appends one line, "load <provider>", "fail <provider>: <message>" or "all
         * failed", so tests compare the whole sequence at once.
         */
        final List<String> events = new ArrayList<>();
        /**
         * The last ad handed over; it stays null when nothing loads.
         */
        NativeAd ad;
        /**
         * The default answer moves the waterfall on to the next queued network.
         */
        WelviToNative.Action onFail = WelviToNative.Action.TRY_NEXT_PROVIDER;
        /**
         * Runs inside onFailLoadAd before the answer is returned, so a test can restore a
         * network's fill just before a retry.
         */
        Runnable beforeRetry;
        /**
         * When true, the waterfall passes over RTB networks without asking them and without any
         * callback.
         */
        boolean skipRTB;

        @Override
        public void onLoadAd(NativeAd ad, String providerId) {
            this.ad = ad;
            events.add("load " + providerId);
        }

        @Override
        public WelviToNative.Action onFailLoadAd(String errorMessage, String providerId) {
            events.add("fail " + providerId + ": " + errorMessage);
            if (beforeRetry != null) {
                beforeRetry.run();
            }
            return onFail;
        }

        @Override
        public boolean onShouldSkipRTBProviders() {
            return skipRTB;
        }

        @Override
        public void onFailLoadAdAllProviders() {
            events.add("all failed");
        }
    }

    private Activity activity;
    private NativeAdsManager manager;

    @Before
    public void init() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Each test initializes the SDK again and takes the manager that this init produced.
        WelviTo.initializeSDK(activity, "app-key", WelviTo.NATIVE);
        manager = WelviTo.getNativeAdsManager();
    }

    @After
    public void fillAgain() {
        // The no-fill and empty-list switches are static and would otherwise carry into later
        // tests.
        com.yandex.mobile.ads.nativeads.NativeAdLoader.setNoFill(false);
        com.facebook.ads.NativeAd.setNoFill(false);
        com.my.target.nativeads.NativeAd.setNoFill(false);
        com.avocarrot.androidsdk.AvocarrotCustom.setEmptyList(false);
        com.applovin.nativeAds.AppLovinNativeAdService.setEmptyList(false);
        // Sets each targeting parameter that a test may change back to null.
        for (String param : new String[]{"age", "latitude", "longitude"}) {
            WelviTo.setTargetingParam(param, null);
        }
    }

    private Recorder load(Context context, Recorder recorder, String... queue) {
        // With no names given, the current queue is kept. Otherwise the shared "native" list is
        // rewritten in place, so the manager reads the new order.
        if (queue.length > 0) {
            List<String> q = WelviTo.getWelviToContext().getProvidersQueues().get("native");
            q.clear();
            q.addAll(Arrays.asList(queue));
        }
        manager.loadAd(context, recorder);
        // Idling the main looper runs callbacks posted to it, so the events are complete when this
        // returns.
        shadowOf(Looper.getMainLooper()).idle();
        return recorder;
    }

    @Test
    public void loadHandsTheFirstNetworksAdAndTheViewBindsAndThenDetachesIt() {
        // With the queue from init, the first network fills, so there is exactly one load event.
        Recorder first = load(activity, new Recorder());

        assertEquals(List.of("load Yandex"), first.events);
        NativeAdView view = new NativeAdView(activity);
        TextView title = new TextView(activity);
        TextView body = new TextView(activity);
        ImageView icon = new ImageView(activity);
        Button cta = new Button(activity);
        for (View v : new View[]{title, body, icon, cta}) {
            view.addView(v);
        }
        view.setTitleView(title);
        view.setDescriptionTextView(body);
        view.setIconView(icon);
        view.setCtaTextView(cta);

        // Binding moves the title, body, icon and CTA into the network's own container view, which
        // the NativeAdView then holds as a child.
        view.setNativeAd(first.ad);

        assertEquals("Yandex ad YOUR_YANDEX_BLOCK_ID", title.getText().toString());
        assertTrue(title.getParent() instanceof com.yandex.mobile.ads.nativeads.NativeContentAdView);
        assertSame(view, ((View) title.getParent()).getParent());

        // With the first network out of fill, the next load falls through to the second network in
        // the queue.
        com.yandex.mobile.ads.nativeads.NativeAdLoader.setNoFill(true);
        Recorder second = load(activity, new Recorder());
        assertEquals(List.of("fail Yandex: No Fill", "load Google Admob"), second.events);

        view.setNativeAd(second.ad);

        // After rebinding, the only child is the second network's container, and the same title
        // and CTA views have moved into it. The first container is gone.
        assertEquals(1, view.getChildCount());
        assertTrue(view.getChildAt(0) instanceof com.google.android.gms.ads.formats.NativeContentAdView);
        assertNotNull(((com.google.android.gms.ads.formats.NativeContentAdView) view.getChildAt(0)).getNativeAd());
        assertSame(view.getChildAt(0), title.getParent());
        assertSame(view.getChildAt(0), cta.getParent());
    }

    @Test
    public void eachNetworkThatFetchesHandsItsOwnAd() {
        Map<String, Class<?>> ads = new LinkedHashMap<>();
        ads.put("Yandex", YandexNativeAd.class);
        ads.put("Google Admob", AdMobNativeAd.class);
        ads.put("Facebook", FacebookNativeAd.class);
        ads.put("MyTarget", MyTargetNativeAd.class);
        ads.put("InMobi", InMobiNativeAd.class);
        ads.put("StartApp", StartAppNativeAd.class);
        ads.put("Smaato", SmaatoNativeAd.class);
        ads.put("Applovin", ApplovinNativeAd.class);
        ads.put("Avocarrot", AvocarrotNativeAd.class);
        for (Map.Entry<String, Class<?>> e : ads.entrySet()) {
            // A one-name queue makes each network the only one tried. Comparing classes requires
            // each network to hand over its own NativeAd subclass.
            Recorder r = load(activity, new Recorder(), e.getKey());
            assertEquals(List.of("load " + e.getKey()), r.events);
            assertSame(e.getKey(), e.getValue(), r.ad.getClass());
        }

        // Flurry's provider configures its ad and never fetches it: no answer comes.
        assertEquals(List.of(), load(activity, new Recorder(), "Flurry").events);
    }

    @Test
    public void malformedAgeOrCoordinatesAreLeftOutOfTheRequest() {
        // Age is not a number, latitude is empty and longitude is not numeric. The loads still
        // succeed, so the bad values are dropped rather than failing the request.
        WelviTo.setTargetingParam("age", "20s");
        WelviTo.setTargetingParam("latitude", "");
        WelviTo.setTargetingParam("longitude", "east");
        for (String name : new String[]{"MyTarget", "StartApp", "Smaato"}) {
            assertEquals(List.of("load " + name), load(activity, new Recorder(), name).events);
        }
        assertEquals(List.of(), load(activity, new Recorder(), "Flurry").events);
    }

    @Test
    public void networksWithoutKeysFailOnceAndSendNoRequest() {
        for (String name : new String[]{"Yandex", "Smaato", "StartApp"}) {
            // Keeps the provider id but replaces app id and app key with null. Each network then
            // fails with its own message, and after the last one the waterfall reports that all
            // failed.
            String id = WelviTo.getWelviToContext().getProvider(name, "native").getProviderId();
            WelviTo.getWelviToContext().getProvidersMap().get(name)
                    .put("native", new AdProviderDTO(name, id, null, null, "0", "0", 0, false));
        }

        assertEquals(List.of("fail Yandex: Yandex native load fail. API_KEY or BLOCK_ID is empty",
                "fail Smaato: Smaato native load fail. PUBLISHER_ID or SPACE_ID is empty",
                "fail StartApp: StartApp native load fail. appId or developerId is empty", "all failed"),
                load(activity, new Recorder(), "Yandex", "Smaato", "StartApp").events);
    }

    @Test
    public void anEmptyAdListIsNoFill() {
        // For networks that return a list of ads, an empty list counts as no fill, and the default
        // answer moves on to the next network.
        com.avocarrot.androidsdk.AvocarrotCustom.setEmptyList(true);
        com.applovin.nativeAds.AppLovinNativeAdService.setEmptyList(true);

        assertEquals(List.of("fail Avocarrot: No Fill", "fail Applovin: No Fill", "all failed"),
                load(activity, new Recorder(), "Avocarrot", "Applovin").events);
    }

    @Test
    public void afterAFailureTheListenerChoosesRetryStopOrNext() {
        com.facebook.ads.NativeAd.setNoFill(true);
        Recorder retry = new Recorder();
        // RETRY_SAME_PROVIDER, with fill restored in beforeRetry, makes the second try of the same
        // network load, so the next network in the queue is never asked.
        retry.onFail = WelviToNative.Action.RETRY_SAME_PROVIDER;
        retry.beforeRetry = () -> com.facebook.ads.NativeAd.setNoFill(false);
        assertEquals(List.of("fail Facebook: No Fill", "load Facebook"),
                load(activity, retry, "Facebook", "Google Admob").events);

        com.facebook.ads.NativeAd.setNoFill(true);
        Recorder stop = new Recorder();
        // NONE stops after the first failure: no further network is tried, there is no "all
        // failed" event, and no ad is returned.
        stop.onFail = WelviToNative.Action.NONE;
        assertEquals(List.of("fail Facebook: No Fill"), load(activity, stop).events);
        assertNull(stop.ad);

        // No names are passed, so the two-network queue from the retry case is still in place, and
        // the default answer moves on to the second network.
        assertEquals(List.of("fail Facebook: No Fill", "load Google Admob"), load(activity, new Recorder()).events);
    }

    @Test
    public void rtbNetworkIsSkippedWhenTheListenerAsks() {
        Recorder skip = new Recorder();
        skip.skipRTB = true;

        // The first network gets no fail event at all, because with skipRTB set it is passed over
        // as an RTB network.
        assertEquals(List.of("load Avocarrot"), load(activity, skip, "Smaato", "Avocarrot").events);
    }

    @Test
    public void availabilityListenerKeptOverReinitHearsALoadAndAnAllProvidersFailure() {
        final List<String> heard = new ArrayList<>();
        // The listener is set before the second init and still hears events from the new manager.
        WelviTo.setOnNativeAdsAvailabilityListener(new OnNativeAdsAvailabilityListener() {
            @Override
            public void onAvailable() {
                heard.add("available");
            }

            @Override
            public void onError(String error) {
                heard.add("error " + error);
            }
        });
        WelviTo.initializeSDK(activity, "app-key", WelviTo.NATIVE);
        manager = WelviTo.getNativeAdsManager();

        load(activity, new Recorder(), "Yandex");
        com.yandex.mobile.ads.nativeads.NativeAdLoader.setNoFill(true);
        load(activity, new Recorder(), "Yandex");

        // A successful load gives "available", and the failure of the only queued network gives
        // the all-providers error.
        assertEquals(List.of("available", "error All Providers did FAIL load ad"), heard);
        // Cleared so that later tests do not record into this list.
        WelviTo.setOnNativeAdsAvailabilityListener(null);
    }

    @Test
    public void allNetworksFailingEndsInFailLoadAdAllProviders() {
        com.yandex.mobile.ads.nativeads.NativeAdLoader.setNoFill(true);
        com.my.target.nativeads.NativeAd.setNoFill(true);

        // Loaded with the application, not an activity: InMobi fails from its constructor.
        Recorder r = load(activity.getApplicationContext(), new Recorder(), "Yandex", "InMobi", "MyTarget");

        // Each network fails in a different way: no fill, a constructor failure without an
        // Activity, and the network's own no-ad message. Then the waterfall reports that all
        // failed.
        assertEquals(List.of("fail Yandex: No Fill", "fail InMobi: InMobi native load fail. Need Activity",
                "fail MyTarget: MyTarget: No ad", "all failed"), r.events);
    }
}
