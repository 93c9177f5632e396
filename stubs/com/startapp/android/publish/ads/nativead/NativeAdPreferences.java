// Stand-in for the StartApp SDK: the targeting of a native ad request.
package com.startapp.android.publish.ads.nativead;

import com.startapp.android.publish.adsCommon.SDKAdPreferences;

public class NativeAdPreferences {

    private double latitude;
    private double longitude;
    private String age;
    private String keywords;
    private SDKAdPreferences.Gender gender;

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public void setKeywords(String keywords) {
        this.keywords = keywords;
    }

    public void setGender(SDKAdPreferences.Gender gender) {
        this.gender = gender;
    }
}
