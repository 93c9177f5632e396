// Stand-in for the Woobi SDK: the points a user earned.
package com.woobi;

public interface WoobiGetPointsListener {
    void onPointsRetrieved(double earnedPoints);

    void onError(WoobiError error);
}
