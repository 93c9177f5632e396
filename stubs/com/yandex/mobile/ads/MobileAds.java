// Stand-in for the Yandex Mobile Ads SDK: its entry class, by which the SDK is found on the classpath.
package com.yandex.mobile.ads;

public final class MobileAds {
}
