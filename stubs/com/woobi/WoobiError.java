// Stand-in for the Woobi SDK: an error and its message.
package com.woobi;

public class WoobiError {
    private final String message;

    public WoobiError(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        return message;
    }
}
