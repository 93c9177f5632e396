// Stand-in for the Supersonic mediation SDK: the agent that loads and shows its videos and interstitials.
package com.supersonic.mediationsdk.sdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.supersonic.mediationsdk.logger.SupersonicError;
import com.supersonic.mediationsdk.model.Placement;

/**
 * Unlike the Supersonic SDK, this stub talks to no ad network and shows nothing, and it ignores
 * the activity and user id given to init. Each call answers in a main-thread task. A show runs its
 * whole callback chain at once with no user in between: for a rewarded video that is opened,
 * start, end, rewarded and closed. The rewarded video then reloads itself straight away.
 */
public final class Supersonic {
    private static volatile boolean noFill = false;
    private RewardedVideoListener rewardedVideoListener;
    private InterstitialListener interstitialListener;
    /**
     * The app key the rewarded video was initialized with; null while no video is available.
     */
    private volatile String rewardedVideoAppKey;
    private String interstitialAppKey;
    private volatile boolean interstitialReady;

    Supersonic() {
    }

    /**
     * Until called with false, every load answers no fill (a test's switch).
     */
    public static void setNoFill(boolean noFill) {
        Supersonic.noFill = noFill;
    }

    public void setRewardedVideoListener(RewardedVideoListener listener) {
        rewardedVideoListener = listener;
    }

    public void initRewardedVideo(Activity activity, final String appKey, String userId) {
        post(new Runnable() {
            @Override
            public void run() {
                rewardedVideoListener.onRewardedVideoInitSuccess();
            }
        });
        loadRewardedVideo(appKey);
    }

    /**
     * The next video is loaded on its own after init and after each show.
     */
    private void loadRewardedVideo(final String appKey) {
        post(new Runnable() {
            @Override
            public void run() {
                rewardedVideoAppKey = noFill ? null : appKey;
                rewardedVideoListener.onVideoAvailabilityChanged(rewardedVideoAppKey != null);
            }
        });
    }

    public boolean isRewardedVideoAvailable() {
        return rewardedVideoAppKey != null;
    }

    public void showRewardedVideo() {
        final String appKey = rewardedVideoAppKey;
        post(new Runnable() {
            @Override
            public void run() {
                if (appKey == null) {
                    rewardedVideoListener.onRewardedVideoShowFail(new SupersonicError(509, "No video available"));
                    return;
                }
                rewardedVideoListener.onRewardedVideoAdOpened();
                rewardedVideoListener.onVideoStart();
                rewardedVideoListener.onVideoEnd();
                rewardedVideoListener.onRewardedVideoAdRewarded(new Placement(appKey));
                rewardedVideoListener.onRewardedVideoAdClosed();
                rewardedVideoAppKey = null;
                rewardedVideoListener.onVideoAvailabilityChanged(false);
                loadRewardedVideo(appKey);
            }
        });
    }

    public void setInterstitialListener(InterstitialListener listener) {
        interstitialListener = listener;
    }

    public void initInterstitial(Activity activity, String appKey, String userId) {
        interstitialAppKey = appKey;
    }

    public void loadInterstitial() {
        post(new Runnable() {
            @Override
            public void run() {
                if (noFill || interstitialAppKey == null) {
                    interstitialListener.onInterstitialLoadFailed(new SupersonicError(509, "No Fill"));
                } else {
                    interstitialReady = true;
                    interstitialListener.onInterstitialReady();
                }
            }
        });
    }

    public boolean isInterstitialReady() {
        return interstitialReady;
    }

    public void showInterstitial() {
        final boolean ready = interstitialReady;
        interstitialReady = false;
        post(new Runnable() {
            @Override
            public void run() {
                if (!ready) {
                    interstitialListener.onInterstitialShowFailed(new SupersonicError(509, "No interstitial loaded"));
                    return;
                }
                interstitialListener.onInterstitialOpen();
                interstitialListener.onInterstitialClose();
            }
        });
    }

    private static void post(Runnable answer) {
        new Handler(Looper.getMainLooper()).post(answer);
    }

    public void onResume(Activity activity) {
        Log.i("Supersonic", "onResume");
    }

    public void onPause(Activity activity) {
        Log.i("Supersonic", "onPause");
    }
}
