// Stand-in for the Google Mobile Ads SDK: its interstitial ad class, by which the SDK is found on the classpath.
package com.google.android.gms.ads;

public final class InterstitialAd {
}
