package app.ui.handlers;

public final class WatchAdAction implements Runnable {
    public final PurchaseClickListener listener;
    public final int mode;

    public WatchAdAction(PurchaseClickListener listener, int mode) {
        this.listener = listener;
        this.mode = mode;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 6:
            case 7: {
                // The profile's watch-an-ad buttons: a watched rewarded ad raises the ad view counter
                listener.activity.adsManager.requestRewardedAd();
                return;
            }
        }
    }
}
