// Stand-in for Yandex Mobile Ads' BannerAdSize (the SDK is not served).
package com.yandex.mobile.ads.banner;

import android.content.Context;

public final class BannerAdSize {

    private final int widthDp;

    BannerAdSize(int widthDp) {
        this.widthDp = widthDp;
    }

    public static BannerAdSize stickySize(Context context, int widthDp) {
        return new BannerAdSize(widthDp);
    }
}
