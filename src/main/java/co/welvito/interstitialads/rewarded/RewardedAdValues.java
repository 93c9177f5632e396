package co.welvito.interstitialads.rewarded;

/**
 * The currency a completed rewarded ad pays: its name and the amount, as the settings give them.
 */
public final class RewardedAdValues {
    private final String name;
    /**
     * Kept as the string the settings give; nothing here parses or checks it as a number.
     */
    private final String value;

    public RewardedAdValues(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }
}
