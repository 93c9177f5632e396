package co.welvito.logger;

import co.welvito.common.WelviToContext;

/**
 * Records the waterfall's show and load events of one ad type. The ad server they were reported
 * to is not part of the SDK, so each event goes to the SDK log.
 */
public final class LogApi {
    private final WelviToContext aContext;
    private final String adType;

    public LogApi(WelviToContext aContext, String adType) {
        this.aContext = aContext;
        this.adType = adType;
    }

    /**
     * @param success    whether the provider showed (or loaded)
     * @param index      the provider's place in the waterfall, or a negative code for the waterfall itself
     * @param providerId the network's id from the settings
     * @param errorCode  0 on success
     * @param message    optional detail
     */
    public void send(boolean success, int index, int providerId, int errorCode, String message) {
        send(aContext, adType, success, index, providerId, errorCode, message, "S");
    }

    /**
     * @param event the kind of event: "S" a show, "I" a provider's initialization, "2" a show before initialization
     */
    public static void send(WelviToContext aContext, String adType, boolean success, int index, int providerId,
                            int errorCode, String message, String event) {
        // A null message adds nothing, and any other message is appended after one space. Example:
        // event "S", type "reward", success, index 2, provider 7, error 0 gives "#LOGAPI S reward:
        // success=true index=2 provider=7 error=0".
        AdsATALog.d(String.format("#LOGAPI %s %s: success=%b index=%d provider=%d error=%d%s",
                event, adType, success, index, providerId, errorCode, message == null ? "" : " " + message));
    }
}
