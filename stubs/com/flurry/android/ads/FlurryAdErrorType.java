// Stand-in for the Flurry SDK: the kind of an ad error.
package com.flurry.android.ads;

/**
 * Empty here, so only null fits; Flurry's enum has values.
 */
public enum FlurryAdErrorType {
}
