// Stand-in for Google Mobile Ads: the base of the native ad formats and their images.
package com.google.android.gms.ads.formats;

import android.net.Uri;

public abstract class NativeAd {

    /**
     * Concrete here with only a uri; the SDK's Image is abstract and has getDrawable.
     */
    public static class Image {

        private final Uri uri;

        public Image(Uri uri) {
            this.uri = uri;
        }

        public Uri getUri() {
            return uri;
        }
    }
}
