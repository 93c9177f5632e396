// Stand-in for the Smaato SDK: why a request failed.
package com.smaato.soma;

public enum ErrorCode {
    NO_AD_AVAILABLE
}
