// Stand-in for the Flurry SDK: the agent that starts an analytics session for an api key.
package com.flurry.android;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class FlurryAgent {

    private static String apiKey;

    public static class Builder {

        private boolean logEnabled;
        private FlurryAgentListener listener;

        public Builder withLogEnabled(boolean logEnabled) {
            this.logEnabled = logEnabled;
            return this;
        }

        public Builder withListener(FlurryAgentListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * Starts the session; the listener hears of it later on the main thread.
         */
        public void build(Context context, String apiKey) {
            // Only stores the key; withLogEnabled has no effect in this stub.
            FlurryAgent.apiKey = apiKey;
            if (listener != null) {
                final FlurryAgentListener l = listener;
                new Handler(Looper.getMainLooper()).post(l::onSessionStarted);
            }
        }
    }
}
