// Stand-in for the Woobi SDK: a popup ad, cached by get() and shown from the cache.
package com.woobi;

import com.woobi.model.WoobiAdType;
import com.woobi.model.WoobiCacheListener;

/**
 * Unlike the Woobi SDK, this stub downloads and displays nothing. get only sets a cached flag,
 * show fires onShowPopup and onClosePopup at once, and the ad type, age and gender go unused.
 */
public class WoobiPopupAd {
    private String appId;
    private WoobiAdType adType = WoobiAdType.AUTO_SELECT;
    private WoobiCacheListener cacheListener;
    private Integer userAge;
    private String userGender;
    private volatile boolean cached;

    WoobiPopupAd(String appId) {
        this.appId = appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setWoobiAdType(WoobiAdType adType) {
        this.adType = adType;
    }

    public void setWoobiCacheListener(WoobiCacheListener cacheListener) {
        this.cacheListener = cacheListener;
    }

    public void setUserAge(int userAge) {
        this.userAge = userAge;
    }

    public void setUserGender(String userGender) {
        this.userGender = userGender;
    }

    public void get() {
        Woobi.post(new Runnable() {
            @Override
            public void run() {
                if (Woobi.noFill || appId == null) {
                    Woobi.eventListener.onError(new WoobiError("No Fill"));
                } else {
                    cached = true;
                    cacheListener.onReady();
                }
            }
        });
    }

    /**
     * A shown ad leaves the cache.
     */
    public void show() {
        Woobi.post(new Runnable() {
            @Override
            public void run() {
                if (!cached) {
                    Woobi.eventListener.onError(new WoobiError("Nothing cached"));
                    return;
                }
                cached = false;
                Woobi.eventListener.onShowPopup();
                Woobi.eventListener.onClosePopup();
            }
        });
    }
}
