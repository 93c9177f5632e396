// Stand-in for the StartApp SDK: ads load from this process, never from a server.
package com.startapp.android.publish.adsCommon;

import android.content.Context;

public final class StartAppSDK {
    private static volatile boolean noFill = false;
    static volatile String appId;

    private StartAppSDK() {
    }

    public static void init(Context context, String developerId, String appId, boolean returnAds) {
        StartAppSDK.appId = appId;
    }

    /**
     * Until called with false, every load answers no fill (a test's switch).
     */
    public static void setNoFill(boolean noFill) {
        StartAppSDK.noFill = noFill;
    }

    public static boolean isNoFill() {
        return noFill;
    }
}
