package co.welvito.interstitialads;

/**
 * A Woobi provider, told by the shared Woobi listener when the SDK has initialized.
 */
public interface ProviderWoobiOnInitializedListener extends SingleListenerAdapterBase.OnSingleListenerLoadEvents {
    /**
     * Called when the shared Woobi listener reports that the SDK has initialized.
     */
    void onInitialized();
}
