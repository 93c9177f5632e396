// Stand-in for the StartApp SDK: one native ad, made for the app's package.
package com.startapp.android.publish.ads.nativead;

import android.view.View;

public class NativeAdDetails {

    private final String packageName;
    private View registeredView;

    NativeAdDetails(String packageName) {
        this.packageName = packageName;
    }

    public String getTitle() {
        return "StartApp ad for " + packageName;
    }

    public String getDescription() {
        return "StartApp native ad for " + packageName;
    }

    public String getImageUrl() {
        return "https://startapp.example/image?app=" + packageName;
    }

    public String getSecondaryImageUrl() {
        return "https://startapp.example/icon?app=" + packageName;
    }

    public String getCallToAction() {
        return "Open";
    }

    /**
     * The ad counts its impression on the view it is registered with.
     */
    public void registerViewForInteraction(View view) {
        registeredView = view;
    }

    public void unregisterView() {
        registeredView = null;
    }
}
