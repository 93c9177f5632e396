// Stand-in for the Tapjoy SDK: connects in this process, never to a server.
package com.tapjoy;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.Hashtable;

public final class Tapjoy {
    static volatile boolean noFill = false;
    private static volatile boolean connected = false;
    private static boolean debugEnabled = false;

    private Tapjoy() {
    }

    /**
     * Until called with false, every content request answers no fill (a test's switch).
     */
    public static void setNoFill(boolean noFill) {
        Tapjoy.noFill = noFill;
    }

    /**
     * This always succeeds and ignores the key. The real SDK can report onConnectFailure.
     */
    public static void connect(Context context, String sdkKey, Hashtable<String, Object> connectFlags, final TJConnectListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                connected = true;
                listener.onConnectSuccess();
            }
        });
    }

    public static boolean isConnected() {
        return connected;
    }

    public static void setDebugEnabled(boolean enabled) {
        debugEnabled = enabled;
    }

    public static void onActivityStart(Activity activity) {
        Log.i("Tapjoy", "onActivityStart");
    }

    public static void onActivityStop(Activity activity) {
        Log.i("Tapjoy", "onActivityStop");
    }
}
