// Stand-in for the Avocarrot SDK: the callbacks of a custom ad placement.
package com.avocarrot.androidsdk;

import java.util.List;

public class AvocarrotCustomListener {

    public void onAdLoaded(List<CustomModel> ads) {
    }

    public void onAdError(AdError adError) {
    }

    public void onAdClicked() {
    }

    public void onAdImpression() {
    }
}
