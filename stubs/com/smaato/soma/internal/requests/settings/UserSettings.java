// Stand-in for the Smaato SDK: the user's targeting data of a request.
package com.smaato.soma.internal.requests.settings;

/**
 * These values are only stored here; Smaato sends them with the request.
 */
public class UserSettings {

    public enum Gender {
        MALE,
        FEMALE
    }

    private int age;
    private double latitude;
    private double longitude;
    private Gender userGender;
    private String searchQuery;

    public void setAge(int age) {
        this.age = age;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setUserGender(Gender userGender) {
        this.userGender = userGender;
    }

    public void setSearchQuery(String searchQuery) {
        this.searchQuery = searchQuery;
    }
}
