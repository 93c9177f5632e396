// Stand-in for the Woobi SDK: the kinds of popup ad.
package com.woobi.model;

public enum WoobiAdType {
    AUTO_SELECT,
    VIDEO,
    APP_INSTALL
}
