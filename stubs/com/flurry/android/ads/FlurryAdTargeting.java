// Stand-in for the Flurry SDK: the targeting of an ad.
package com.flurry.android.ads;

public class FlurryAdTargeting {

    private int age;
    private FlurryGender gender;
    private float latitude;
    private float longitude;

    public void setAge(int age) {
        this.age = age;
    }

    public void setGender(FlurryGender gender) {
        this.gender = gender;
    }

    public void setLocation(float latitude, float longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
