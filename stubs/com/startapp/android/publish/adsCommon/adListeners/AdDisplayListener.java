// Stand-in for the StartApp SDK: show callbacks.
package com.startapp.android.publish.adsCommon.adListeners;

import com.startapp.android.publish.adsCommon.Ad;

public interface AdDisplayListener {
    void adDisplayed(Ad ad);

    void adClicked(Ad ad);

    void adHidden(Ad ad);

    void adNotDisplayed(Ad ad);
}
