// Stand-in for the Woobi SDK: initializes and serves its ads in this process, never from a server.
package com.woobi;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class Woobi {
    static volatile boolean noFill = false;
    /**
     * The app's one event listener, given at init.
     */
    static volatile WoobiEventListener eventListener;

    private Woobi() {
    }

    /**
     * Until called with false, init and every ad request answer no fill (a test's switch).
     */
    public static void setNoFill(boolean noFill) {
        Woobi.noFill = noFill;
    }

    public static void init(Context context, String appId, final WoobiEventListener listener) {
        eventListener = listener;
        post(new Runnable() {
            @Override
            public void run() {
                if (noFill) {
                    listener.onError(new WoobiError("No Fill"));
                } else {
                    listener.onInitialized();
                }
            }
        });
    }

    /**
     * Answers come later, on the main thread.
     */
    static void post(Runnable answer) {
        new Handler(Looper.getMainLooper()).post(answer);
    }

    public static WoobiPopupAd getWoobiDisplayAd(Context context, String appId) {
        return new WoobiPopupAd(appId);
    }

    public static WoobiVidgetAd getWoobiVidgetAd(Context context, String appId) {
        return new WoobiVidgetAd(appId);
    }
}
