// Stand-in for the StartApp SDK: targeting values shared by its ad preferences.
package com.startapp.android.publish.adsCommon;

public class SDKAdPreferences {
    public enum Gender {
        MALE,
        FEMALE
    }
}
