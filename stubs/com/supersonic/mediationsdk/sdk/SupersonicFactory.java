// Stand-in for the Supersonic mediation SDK: hands out the app's one agent.
package com.supersonic.mediationsdk.sdk;

public final class SupersonicFactory {
    private static final Supersonic instance = new Supersonic();

    private SupersonicFactory() {
    }

    public static Supersonic getInstance() {
        return instance;
    }
}
