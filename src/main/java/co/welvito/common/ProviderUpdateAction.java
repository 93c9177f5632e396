package co.welvito.common;

/**
 * Activity lifecycle events that WelviTo passes on to the providers.
 */
public enum ProviderUpdateAction {
    RESUME,
    PAUSE,
    /**
     * StartApp and Supersonic adapters ignore DESTROY; they act only on RESUME and PAUSE.
     */
    DESTROY
}
