/*
 * Checks that AsyncHttpRequest.executeRequest fetches a URL and reports back on the main looper. A
 * 200 reply reaches onSuccess with the status and the body. A 404 reply reaches onError with the
 * status, the body and the requested URL. A local JDK HttpServer answers /ok with 200 "fine" and
 * any other path with 404 "missing".
 */
package co.welvito.requests;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AsyncHttpRequestTest {

    private HttpServer server;

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system choose a free port; url() reads it back, so tests never clash on
        // a fixed port.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            boolean found = exchange.getRequestURI().getPath().equals("/ok");
            byte[] body = (found ? "fine" : "missing").getBytes(StandardCharsets.UTF_8);
            // The body length is sent up front, and try-with-resources closes the response stream,
            // which ends the exchange.
            exchange.sendResponseHeaders(found ? 200 : 404, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
    }

    @After
    public void stopServer() {
        // stop(0) shuts the server down at once, without waiting for open exchanges.
        server.stop(0);
    }

    private String url(String path) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    /** Runs the request and waits, idling the main looper, for the handler's one answer. */
    private List<Object> execute(String url) throws InterruptedException {
        // Each callback appends whether it ran on the main looper and then its arguments, so one
        // list checks both the thread and the values.
        final List<Object> answer = new ArrayList<>();
        AsyncHttpRequest.executeRequest(url, new AsyncHttpRequest.ResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String result) {
                answer.add(Looper.myLooper() == Looper.getMainLooper());
                answer.add("success");
                answer.add(statusCode);
                answer.add(result);
            }

            @Override
            public void onError(int statusCode, String result, String url) {
                answer.add(Looper.myLooper() == Looper.getMainLooper());
                answer.add("error");
                answer.add(statusCode);
                answer.add(result);
                answer.add(url);
            }
        });
        // Waits up to 5 seconds and idles the main looper on each pass so a posted callback can
        // run. An empty list after the timeout fails the assertion.
        long end = System.currentTimeMillis() + 5000;
        while (answer.isEmpty() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return answer;
    }

    @Test
    public void successHandsStatusAndBodyToTheMainThread() throws Exception {
        List<Object> answer = execute(url("/ok"));

        assertEquals(List.of(true, "success", 200, "fine"), answer);
    }

    @Test
    public void errorStatusHandsStatusBodyAndUrlToTheMainThread() throws Exception {
        List<Object> answer = execute(url("/nothing"));

        // onError also receives the URL it was asked for, so it must match the one built here.
        assertEquals(List.of(true, "error", 404, "missing", url("/nothing")), answer);
    }
}
