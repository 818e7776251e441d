/*
 * Runs when the Yandex Mobile Ads SDK reports that it has initialized. For kind 14 it treats
 * target as an AdController, marks the SDK ready and starts each ad load that was flagged as
 * pending.
 */
package callbacks;

import app.ads.AdController;

import com.yandex.mobile.ads.common.InitializationListener;

public final class InitCallback implements InitializationListener {

    /**
     * Cast to a concrete type only inside the branch chosen by kind.
     */
    public final Object target;
    public final int kind;

    public InitCallback(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onInitializationCompleted() {
        // Any kind other than 14, such as the 0 the file picker passes, does nothing here.
        switch (kind) {
            case 14: {
                // Ads SDK ready: run the loads that were asked for before it
                AdController controller = (AdController) target;
                controller.sdkInitialized = true;
                AdController.logEvent("Yandex MobileAds initialized");
                // Each pending flag is cleared before its load starts, so a repeated completion
                // call does not load the same ad again.
                if (controller.bannerPendingInit) {
                    controller.bannerPendingInit = false;
                    controller.loadBanner();
                }
                if (controller.interstitialPendingInit) {
                    controller.interstitialPendingInit = false;
                    controller.loadInterstitial();
                }
                if (controller.nativePendingInit) {
                    controller.nativePendingInit = false;
                    controller.loadNative();
                }
                if (controller.rewardedPendingInit) {
                    controller.rewardedPendingInit = false;
                    // The stored rewardedShowPending value is handed on unchanged.
                    controller.loadRewarded(controller.rewardedShowPending);
                }
                break;
            }
        }
    }
}
