// Stand-in for the Tapjoy SDK: an action the content asks the app for.
package com.tapjoy;

public interface TJActionRequest {
}
