// Stand-in for the StartApp SDK: a full-screen ad, loaded in a mode and shown once.
package com.startapp.android.publish.adsCommon;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.startapp.android.publish.adsCommon.adListeners.AdDisplayListener;
import com.startapp.android.publish.adsCommon.adListeners.AdEventListener;
import com.startapp.android.publish.common.model.AdPreferences;

/**
 * Unlike the StartApp SDK, this stub loads nothing from a server and shows no screen. It ignores
 * the preferences and the context. In one main-thread task, showAd calls adDisplayed, then the
 * video listener's completion for a rewarded video, then adHidden, with no user in between.
 */
public class StartAppAd extends Ad {
    public enum AdMode {
        AUTOMATIC,
        FULLPAGE,
        VIDEO,
        REWARDED_VIDEO
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private VideoListener videoListener;
    /**
     * The mode of the loaded ad; null while none is loaded.
     */
    private AdMode loadedMode;

    public StartAppAd(Context context) {
    }

    public static void disableSplash() {
    }

    public static void disableAutoInterstitial() {
    }

    public void loadAd(AdMode mode, AdEventListener listener) {
        loadAd(mode, new AdPreferences(), listener);
    }

    public void loadAd(final AdMode mode, AdPreferences adPreferences, final AdEventListener listener) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (StartAppSDK.isNoFill() || StartAppSDK.appId == null) {
                    errorMessage = "No Fill";
                    listener.onFailedToReceiveAd(StartAppAd.this);
                } else {
                    errorMessage = null;
                    loadedMode = mode;
                    listener.onReceiveAd(StartAppAd.this);
                }
            }
        });
    }

    public boolean isReady() {
        return loadedMode != null;
    }

    public void setVideoListener(VideoListener videoListener) {
        this.videoListener = videoListener;
    }

    /**
     * Shows the loaded ad once; a rewarded video is watched to the end.
     */
    public boolean showAd(final AdDisplayListener listener) {
        final AdMode mode = loadedMode;
        loadedMode = null;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (mode == null) {
                    listener.adNotDisplayed(StartAppAd.this);
                    return;
                }
                listener.adDisplayed(StartAppAd.this);
                if (mode == AdMode.REWARDED_VIDEO && videoListener != null) {
                    videoListener.onVideoCompleted();
                }
                listener.adHidden(StartAppAd.this);
            }
        });
        return mode != null;
    }

    public void onResume() {
        Log.i("StartApp", "onResume");
    }

    public void onPause() {
        Log.i("StartApp", "onPause");
    }
}
