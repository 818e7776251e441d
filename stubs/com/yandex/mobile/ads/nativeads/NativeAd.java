// Stand-in for Yandex Mobile Ads' NativeAd (the SDK is not served): a blank ad with no assets.
package com.yandex.mobile.ads.nativeads;

public final class NativeAd {

    private NativeAdEventListener listener;

    public void setNativeAdEventListener(NativeAdEventListener listener) {
        this.listener = listener;
    }
}
