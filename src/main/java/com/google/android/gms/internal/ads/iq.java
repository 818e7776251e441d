package com.google.android.gms.internal.ads;

import app.ui.handlers.PurchaseClickListener;

public final class iq implements Runnable {
    public final Object target;
    public final int mode;

    public iq(Object target, int mode) {
        this.target = target;
        this.mode = mode;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 6:
            case 7: {
                // The profile's watch-an-ad buttons: a watched rewarded ad raises the ad view counter
                ((PurchaseClickListener) target).activity.adsManager.requestRewardedAd();
                return;
            }
        }
    }
}
