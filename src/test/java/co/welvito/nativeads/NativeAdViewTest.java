/*
 * Exercises NativeAdView and NativeAd with a minimal ad whose tracking URLs are passed in. Setting
 * an ad sends a GET to its impression URL, which a local JDK HttpServer receives. The bound CTA
 * button starts a view intent for the click URL, and an ad without a click URL starts nothing. An
 * expiry date fires the expiry listener on the main looper, and the last check limits how many
 * threads further ads may add.
 */
package co.welvito.nativeads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.Button;

import com.sun.net.httpserver.HttpServer;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NativeAdViewTest {

    /** An ad that carries its own impression and click URLs, as the plain native networks' ads do. */
    static class UrlAd extends NativeAd {
        /**
         * Returned as is by getImpressionTrackingUrl and getClickUrl; null means the ad has no
         * such URL.
         */
        private final String impressionUrl;
        private final String clickUrl;

        UrlAd(Context context, String impressionUrl, String clickUrl) {
            super(context);
            this.impressionUrl = impressionUrl;
            this.clickUrl = clickUrl;
        }

        /**
         * The remaining getters return fixed values: null image URLs and zero sizes, so no image
         * loading is involved.
         */
        @Override public String getTitle() { return "title"; }
        @Override public String getDescriptionText() { return "text"; }
        @Override public String getIconUrl() { return null; }
        @Override public float getIconWidth() { return 0; }
        @Override public float getIconHeight() { return 0; }
        @Override public String getImageUrl() { return null; }
        @Override public float getImageWidth() { return 0; }
        @Override public float getImageHeight() { return 0; }
        @Override public String getCtaText() { return "Open"; }
        @Override public String getClickUrl() { return clickUrl; }
        @Override public String getImpressionTrackingUrl() { return impressionUrl; }
        @Override public float getStarRaiting() { return 0; }
    }

    /**
     * Robolectric's application; activities started from it are read back through its shadow.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void setNativeAdFiresTheImpressionUrlAndTheCtaOpensTheClickUrl() throws Exception {
        BlockingQueue<String> hits = new LinkedBlockingQueue<>();
        // Port 0 lets the system choose a free port, which is read back for the base URL, so runs
        // never clash on a fixed port.
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        // Every path reaches this handler. The request line is queued so the test thread can wait
        // for it, and a length of -1 sends 204 with no body.
        server.createContext("/", exchange -> {
            hits.add(exchange.getRequestMethod() + " " + exchange.getRequestURI());
            exchange.sendResponseHeaders(204, -1);
            exchange.close();
        });
        server.start();
        // The finally block stops the server and frees the port even when an assertion fails.
        try {
            String base = "http://127.0.0.1:" + server.getAddress().getPort();
            NativeAdView view = new NativeAdView(app);
            Button cta = new Button(app);
            view.setCtaTextView(cta);

            view.setNativeAd(new UrlAd(app, base + "/imp?ad=1", "https://example.com/landing"));

            // poll waits up to 5 seconds, so a request sent asynchronously still counts. A timeout
            // returns null, and the comparison then fails.
            assertEquals("GET /imp?ad=1", hits.poll(5, TimeUnit.SECONDS));

            cta.performClick();
            // Takes the intent that the click started from the application's shadow.
            Intent browser = shadowOf(app).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, browser.getAction());
            assertEquals("https://example.com/landing", browser.getDataString());
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void ctaOfAnAdWithoutClickUrlOpensNothing() {
        NativeAdView view = new NativeAdView(app);
        Button cta = new Button(app);
        view.setCtaTextView(cta);

        // Both URLs are null, so there is neither an impression request nor a click target.
        view.setNativeAd(new UrlAd(app, null, null));
        cta.performClick();

        // null means the click started no activity at all.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void expiryDateCallsTheListenerOnTheMainThreadOnceExpired() throws Exception {
        UrlAd ad = new UrlAd(app, null, null);
        final List<Object> expired = new ArrayList<>();
        ad.setOnAdExpiredListener(new NativeAd.OnAdExpiredListener() {
            @Override
            public void onAdExpired(NativeAd nativeAd) {
                // Records whether the callback ran on the main looper, which ad it received, and
                // whether isExpired already returned true at that moment.
                expired.add(Looper.myLooper() == Looper.getMainLooper());
                expired.add(nativeAd);
                expired.add(nativeAd.isExpired());
            }
        });

        // Expiry is 1.5 seconds ahead. The loop below waits up to 5 seconds and idles the main
        // looper on each pass so that a posted callback can run.
        ad.setExpiredDate(new Date(System.currentTimeMillis() + 1500));

        long end = System.currentTimeMillis() + 5000;
        while (expired.isEmpty() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals(true, expired.get(0));
        assertSame(ad, expired.get(1));
        assertEquals("expired when the listener hears it", true, expired.get(2));

        // If each ad started its own timer thread, three more ads would add three threads. A rise
        // of fewer than three shows they share a scheduler.
        int threads = Thread.activeCount();
        for (int i = 0; i < 3; i++) {
            new UrlAd(app, null, null).setExpiredDate(new Date(System.currentTimeMillis() + 60000));
        }
        assertTrue("one scheduler thread serves every ad", Thread.activeCount() < threads + 3);
    }
}
