// Stand-in for the Flurry SDK: the session callback.
package com.flurry.android;

public interface FlurryAgentListener {

    void onSessionStarted();
}
