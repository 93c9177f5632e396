// Stand-in for the Woobi SDK: told when a popup ad is cached and can show.
package com.woobi.model;

public interface WoobiCacheListener {
    void onReady();
}
