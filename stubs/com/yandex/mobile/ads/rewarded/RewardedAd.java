// Stand-in for Yandex Mobile Ads' RewardedAd (the SDK is not served): a blank ad; showing it draws
// nothing and reports it shown, the reward, then dismissed, later on the main thread.
package com.yandex.mobile.ads.rewarded;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public final class RewardedAd {

    private RewardedAdEventListener listener;

    public void setAdEventListener(RewardedAdEventListener listener) {
        this.listener = listener;
    }

    public void show(Activity activity) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                listener.onAdShown();
                listener.onRewarded(new Reward() {
                });
                listener.onAdDismissed();
            }
        });
    }
}
