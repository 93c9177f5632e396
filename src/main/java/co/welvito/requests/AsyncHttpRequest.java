/*
 * Each call starts its own thread. The thread opens an HttpURLConnection with its default GET,
 * reads the body as UTF-8 (the error body for 4xx and 5xx), and disconnects. It then posts the
 * status and text to the main looper, where the status picks onSuccess or onError.
 */
package co.welvito.requests;

import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Runs an HTTP GET on a background thread and hands the answer to its handler on the main thread.
 */
public final class AsyncHttpRequest {

    public interface ResponseHandler {
        void onSuccess(int statusCode, String result);

        void onError(int statusCode, String result, String url);
    }

    /**
     * A 2xx status is a success; any other status, or no answer at all (status -1, the exception's
     * message as result), is an error.
     */
    public static void executeRequest(final String url, final ResponseHandler responseHandler) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                int statusCode = -1;
                String result;
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                    try {
                        statusCode = connection.getResponseCode();
                        // getInputStream throws for status 400 and above, so the error stream is
                        // read instead. That stream can be null when there is no body, which gives
                        // "". For example, a 404 with a body leads to onError(404, body, url).
                        InputStream in = statusCode < 400 ? connection.getInputStream() : connection.getErrorStream();
                        result = in != null ? read(in) : "";
                    } finally {
                        // Runs even when reading fails, so the connection is released on every
                        // path.
                        connection.disconnect();
                    }
                } catch (IOException e) {
                    // statusCode stays -1 only if the failure came before getResponseCode
                    // returned. If a 200 body fails mid-read, status 200 is kept with the
                    // exception message as result, and onSuccess is called.
                    result = e.getMessage();
                }
                deliver(statusCode, result, url, responseHandler);
            }
        }).start();
    }

    private static void deliver(final int statusCode, final String result, final String url, final ResponseHandler responseHandler) {
        // Posting to the main looper makes both handler callbacks run on the UI thread.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // A 3xx that the connection did not follow, such as 304, goes to onError.
                if (statusCode >= 200 && statusCode < 300) {
                    responseHandler.onSuccess(statusCode, result);
                } else {
                    responseHandler.onError(statusCode, result, url);
                }
            }
        });
    }

    private static String read(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            // The body is always decoded as UTF-8, whatever charset the response declares.
            return out.toString("UTF-8");
        } finally {
            // Closing in finally releases the stream even when a read throws.
            in.close();
        }
    }
}
