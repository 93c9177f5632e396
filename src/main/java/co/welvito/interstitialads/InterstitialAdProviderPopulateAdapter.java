package co.welvito.interstitialads;

import java.util.List;

/**
 * Fills a waterfall with its providers, in priority order.
 */
public interface InterstitialAdProviderPopulateAdapter {
    /**
     * Fills the caller's list in place; the list's order is the waterfall's priority order.
     */
    void populate(List<InterstitialProvider> adProvidersList);
}
