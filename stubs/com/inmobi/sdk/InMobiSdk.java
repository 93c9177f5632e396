// Stand-in for the InMobi SDK: its initialisation with the account id.
package com.inmobi.sdk;

import android.app.Activity;

public final class InMobiSdk {

    private static String accountId;

    public static void init(Activity activity, String accountId) {
        InMobiSdk.accountId = accountId;
    }
}
