// Stand-in for the Avocarrot SDK: why a load failed.
package com.avocarrot.androidsdk;

public enum AdError {
    NO_FILL
}
