// Stand-in for the Supersonic mediation SDK: interstitial callbacks.
package com.supersonic.mediationsdk.sdk;

import com.supersonic.mediationsdk.logger.SupersonicError;

public interface InterstitialListener {
    void onInterstitialReady();

    void onInterstitialLoadFailed(SupersonicError supersonicError);

    void onInterstitialOpen();

    void onInterstitialClick();

    void onInterstitialClose();

    void onInterstitialShowFailed(SupersonicError supersonicError);
}
