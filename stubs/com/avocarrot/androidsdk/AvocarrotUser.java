// Stand-in for the Avocarrot SDK: the user's targeting data.
package com.avocarrot.androidsdk;

public class AvocarrotUser {

    public enum Gender {
        MALE,
        FEMALE,
        OTHER
    }

    private static int age;
    private static Gender gender;
    private static int yearOfBirth;

    public static void setAge(int age) {
        AvocarrotUser.age = age;
    }

    public static void setGender(Gender gender) {
        AvocarrotUser.gender = gender;
    }

    public static void setYearOfBirth(int yearOfBirth) {
        AvocarrotUser.yearOfBirth = yearOfBirth;
    }
}
