// Stand-in for the ad SDK on the desktop, where the SDK (Android only) does not run: every show
// reports started and closed at once, and a rewarded show reports its reward in between.
package com.Cyvalor.slova_into.desktop;

import com.badlogic.gdx.Gdx;
import com.welvito.adceldkdemo.AdsPlatformResolver;

public class DesktopAdsResolver extends AdsPlatformResolver {
    private static final String TAG = "[DesktopAds]";
    private AdsInterstitialAdListener listener;

    @Override
    public void setLogging(boolean enabled) {
    }

    @Override
    public void setTestMode(boolean isEnabledTestMode) {
    }

    @Override
    public void setTargetingParam(String name, String value) {
    }

    @Override
    public String getRewardedCurrency() {
        return "hint";
    }

    @Override
    public String getRewardedValue() {
        return "1";
    }

    @Override
    public void initAds(String appKey, int types) {
    }

    @Override
    public void showInterstitial(int type) {
        Gdx.app.log(TAG, "show " + type);
        if (listener == null) return;
        listener.onInterstitialStarted(type, "desktop");
        if ((type & AD_TYPE_REWARDED) != 0) listener.onRewardedCompleted(getRewardedCurrency(), getRewardedValue(), "desktop");
        listener.onInterstitialClosed(type, "desktop");
    }

    @Override
    public boolean hasInterstitial(int type) {
        return true;
    }

    @Override
    public void showBanner(boolean isShow) {
    }

    @Override
    public void setInterstitialAdListener(AdsInterstitialAdListener listener) {
        this.listener = listener;
    }
}
