// Stand-in for the Flurry SDK: the user's gender for targeting.
package com.flurry.android.ads;

public enum FlurryGender {
    MALE,
    FEMALE
}
