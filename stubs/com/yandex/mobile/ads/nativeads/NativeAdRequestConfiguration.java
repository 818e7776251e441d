// Stand-in for Yandex Mobile Ads' NativeAdRequestConfiguration (the SDK is not served).
package com.yandex.mobile.ads.nativeads;

/**
 * Only holds the ad unit and the image-loading flag; the stub NativeAdLoader never reads either,
 * so neither changes what a load returns.
 */
public final class NativeAdRequestConfiguration {

    private final String adUnitId;
    private final boolean loadImages;

    NativeAdRequestConfiguration(String adUnitId, boolean loadImages) {
        this.adUnitId = adUnitId;
        this.loadImages = loadImages;
    }

    public static final class Builder {
        private final String adUnitId;
        private boolean loadImages;

        public Builder(String adUnitId) {
            this.adUnitId = adUnitId;
        }

        public Builder setShouldLoadImagesAutomatically(boolean loadImages) {
            this.loadImages = loadImages;
            return this;
        }

        public NativeAdRequestConfiguration build() {
            return new NativeAdRequestConfiguration(adUnitId, loadImages);
        }
    }
}
