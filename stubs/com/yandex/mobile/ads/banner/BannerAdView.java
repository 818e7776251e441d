// Stand-in for Yandex Mobile Ads' BannerAdView (the SDK is not served): a plain, empty view that
// fetches and draws nothing; a load reports the banner loaded later on the main thread.
package com.yandex.mobile.ads.banner;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

import com.yandex.mobile.ads.common.AdRequest;

public final class BannerAdView extends FrameLayout {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private BannerAdEventListener listener;
    private BannerAdSize adSize;
    private String adUnitId;

    public BannerAdView(Context context) {
        super(context);
    }

    public void setAdSize(BannerAdSize adSize) {
        this.adSize = adSize;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setBannerAdEventListener(BannerAdEventListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        handler.post(() -> {
            if (listener != null) {
                listener.onAdLoaded();
            }
        });
    }

    public void destroy() {
        handler.removeCallbacksAndMessages(null);
        listener = null;
    }
}
