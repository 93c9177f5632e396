// Stand-in for the StartApp SDK: the targeting of a native ad request.
package com.startapp.android.publish.ads.nativead;

import com.startapp.android.publish.common.model.AdPreferences;

public class NativeAdPreferences extends AdPreferences {

    private String keywords;

    public NativeAdPreferences setKeywords(String keywords) {
        this.keywords = keywords;
        return this;
    }
}
