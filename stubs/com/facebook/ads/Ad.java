// Stand-in for the Facebook Audience Network SDK: any ad.
package com.facebook.ads;

/**
 * Declares no methods here; the SDK's Ad also has destroy.
 */
public interface Ad {
}
