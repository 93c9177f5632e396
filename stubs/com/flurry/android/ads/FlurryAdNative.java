// Stand-in for the Flurry SDK: a native ad for an ad space, configured before it is fetched.
package com.flurry.android.ads;

import android.content.Context;

public class FlurryAdNative {

    private final String adSpaceName;
    private FlurryAdTargeting targeting;
    private FlurryAdNativeListener listener;

    public FlurryAdNative(Context context, String adSpaceName) {
        this.adSpaceName = adSpaceName;
    }

    public void setTargeting(FlurryAdTargeting targeting) {
        this.targeting = targeting;
    }

    /**
     * No fetchAd here, unlike Flurry's class, so this listener is never called.
     */
    public void setListener(FlurryAdNativeListener listener) {
        this.listener = listener;
    }
}
