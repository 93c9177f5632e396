// Stand-in for the Woobi SDK: a video widget fetched and shown in one go, paying points to its client.
package com.woobi;

/**
 * Unlike the Woobi SDK, this stub plays no video. getAndShow fires show, one point and close at
 * once, and the app key, age and gender go unused.
 */
public class WoobiVidgetAd {
    private String appId;
    private String clientId;
    private WoobiGetPointsListener pointsListener;
    private Integer userAge;
    private String userGender;

    WoobiVidgetAd(String appId) {
        this.appId = appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public void setGetPointsListener(WoobiGetPointsListener pointsListener, String appKey) {
        this.pointsListener = pointsListener;
    }

    public void setUserAge(int userAge) {
        this.userAge = userAge;
    }

    public void setUserGender(String userGender) {
        this.userGender = userGender;
    }

    public void getAndShow() {
        Woobi.post(new Runnable() {
            @Override
            public void run() {
                if (Woobi.noFill || appId == null || clientId == null) {
                    pointsListener.onError(new WoobiError("No Fill"));
                    return;
                }
                Woobi.eventListener.onShowVidget();
                pointsListener.onPointsRetrieved(1);
                Woobi.eventListener.onCloseVidget();
            }
        });
    }
}
