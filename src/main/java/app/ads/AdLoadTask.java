/*
 * Runnable posted on the controller's handler. Action 0 retries SDK init, 1 reloads the banner, 2
 * loads a native ad, and any other action loads an interstitial. Each branch rechecks the
 * activity, and every branch except init also rechecks destroyed, when it runs rather than when it
 * was posted.
 */
package app.ads;

import android.app.Activity;

public final class AdLoadTask implements Runnable {

  public final int action;
  public final AdController controller;

  public AdLoadTask(AdController controller, int action) {
    this.action = action;
    this.controller = controller;
  }

  @Override
  public void run() {
    Activity activity;
    int locAction = action;
    AdController locController = controller;
    switch (locAction) {
      case 0:
        if (!locController.sdkInitialized && (activity = locController.activityRef.get()) != null) {
          locController.initMobileAds(activity);
        }
        break;
      case 1:
        activity = locController.activityRef.get();
        // Reuses the existing bannerView and adRequest instead of calling loadBanner, so the view
        // is not rebuilt; nothing happens if the view was cleared in the meantime.
        if (locController.bannerView != null && activity != null && !locController.destroyed) {
          locController.bannerPending = false;
          AdController.logEvent("Yandex Banner loading");
          locController.bannerView.loadAd(locController.adRequest);
          locController.bannerLoading = true;
        }
        break;
      case 2:
        if (locController.activityRef.get() != null && !locController.destroyed) {
          locController.loadNative();
        }
        break;
      default:
        if (locController.activityRef.get() != null && !locController.destroyed) {
          locController.loadInterstitial();
        }
        break;
    }
  }
}
