// Stand-in for the StartApp SDK: the targeting an ad is loaded with.
package com.startapp.android.publish.common.model;

import com.startapp.android.publish.adsCommon.SDKAdPreferences;

/**
 * These setters only store the targeting, and nothing in these stubs sends it anywhere, unlike the
 * StartApp SDK, which carries it with its requests.
 */
public class AdPreferences extends SDKAdPreferences {
    private String age;
    private Gender gender;
    private Double latitude;
    private Double longitude;

    public AdPreferences setAge(String age) {
        this.age = age;
        return this;
    }

    public AdPreferences setGender(Gender gender) {
        this.gender = gender;
        return this;
    }

    public AdPreferences setLatitude(double latitude) {
        this.latitude = latitude;
        return this;
    }

    public AdPreferences setLongitude(double longitude) {
        this.longitude = longitude;
        return this;
    }
}
