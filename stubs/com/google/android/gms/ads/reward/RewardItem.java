// Stand-in for the Google Mobile Ads SDK: the reward of a watched video, named by its ad unit.
package com.google.android.gms.ads.reward;

public final class RewardItem {
    private final String type;
    private final int amount;

    /**
     * No getType or getAmount here, unlike the SDK's RewardItem.
     */
    RewardItem(String type, int amount) {
        this.type = type;
        this.amount = amount;
    }
}
