// Stand-in for the myTarget SDK: the user's targeting data of a request.
package com.my.target.ads;

public class CustomParams {

    private int age;
    private int gender;

    public void setAge(int age) {
        this.age = age;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }
}
