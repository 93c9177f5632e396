// Stand-in for the Google Mobile Ads SDK (AdMob mediation adapter): the class names the extras bundle.
package com.google.ads.mediation.admob;

public final class AdMobAdapter {
}
