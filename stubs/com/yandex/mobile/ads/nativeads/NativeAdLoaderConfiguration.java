// Stand-in for the Yandex Mobile Ads SDK: the block and image sizes a loader asks for.
package com.yandex.mobile.ads.nativeads;

/**
 * This stub keeps the image flag and sizes, but only the block id is ever read, and unlike the
 * Yandex SDK it loads no images.
 */
public class NativeAdLoaderConfiguration {

    private final String blockId;
    private final boolean shouldLoadImagesAutomatically;
    private final String[] imageSizes;

    private NativeAdLoaderConfiguration(Builder builder) {
        this.blockId = builder.blockId;
        this.shouldLoadImagesAutomatically = builder.shouldLoadImagesAutomatically;
        this.imageSizes = builder.imageSizes;
    }

    public String getBlockId() {
        return blockId;
    }

    public static class Builder {

        private final String blockId;
        private final boolean shouldLoadImagesAutomatically;
        private String[] imageSizes;

        public Builder(String blockId, boolean shouldLoadImagesAutomatically) {
            this.blockId = blockId;
            this.shouldLoadImagesAutomatically = shouldLoadImagesAutomatically;
        }

        public Builder setImageSizes(String[] imageSizes) {
            this.imageSizes = imageSizes;
            return this;
        }

        public NativeAdLoaderConfiguration build() {
            return new NativeAdLoaderConfiguration(this);
        }
    }
}
