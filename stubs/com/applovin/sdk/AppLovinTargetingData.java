// Stand-in for the AppLovin SDK: the targeting data sent with requests.
package com.applovin.sdk;

import android.location.Location;

/**
 * Only stored; unlike AppLovin's SDK, nothing here targets requests with them.
 */
public class AppLovinTargetingData {

    private Location location;
    private String[] keywords;
    private String[] interests;
    private int birthYear;
    private char gender;

    public void setLocation(Location location) {
        this.location = location;
    }

    public void setKeywords(String[] keywords) {
        this.keywords = keywords;
    }

    public void setInterests(String[] interests) {
        this.interests = interests;
    }

    public void setBirthYear(int birthYear) {
        this.birthYear = birthYear;
    }

    public void setGender(char gender) {
        this.gender = gender;
    }
}
