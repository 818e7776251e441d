// Stand-in for Yandex Mobile Ads' NativeBannerView (the SDK is not served): a plain, empty view
// that holds the native ad it is given and draws nothing.
package com.yandex.mobile.ads.nativeads.template;

import android.content.Context;
import android.widget.FrameLayout;

import com.yandex.mobile.ads.nativeads.NativeAd;

public final class NativeBannerView extends FrameLayout {

    private NativeAd ad;

    public NativeBannerView(Context context) {
        super(context);
    }

    public void setAd(NativeAd ad) {
        this.ad = ad;
    }
}
