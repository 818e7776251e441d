/*
 * Handles interstitial load results, and both paths clear interstitialLoading. On success the ad
 * is stored, given the controller's kind-1 event listener and reported to the host. On failure the
 * host's manager has openDocRunnable removed, its progress hidden and its pending action run. With
 * no host, interstitialReady or interstitialFailed is set instead.
 */
package app.ads;

import com.yandex.mobile.ads.common.AdRequestError;
import com.yandex.mobile.ads.interstitial.InterstitialAd;
import com.yandex.mobile.ads.interstitial.InterstitialAdLoadListener;

import ru.quavilio.basicpdfviewerreader.ads.AdsManager;

public final class InterstitialLoadListener implements InterstitialAdLoadListener {

  public final AdController controller;

  public InterstitialLoadListener(AdController controller) {
    this.controller = controller;
  }

  @Override
  public void onAdFailedToLoad(AdRequestError error) {
    controller.interstitialLoading = false;
    AdController.logEvent("Yandex Interstitial failed to load, error - " + error.getDescription());
    controller.interstitialAd = null;

    AdsManagerListener locHost = controller.host;
    if (locHost != null) {
      AdsManager manager = locHost.manager;
      manager.handler.removeCallbacks(manager.openDocRunnable);
      manager.host.hideProgress();
      manager.runPendingAction();
    } else {
      controller.interstitialFailed = true;
    }

    // The retry is posted whether or not a host exists.
    if (error.getCode() == 3) {
      controller.handler.postDelayed(controller.interstitialRetry, 30000L);
    }
  }

  @Override
  public void onAdLoaded(InterstitialAd interstitialAd) {
    controller.interstitialLoading = false;
    AdController.logEvent("Yandex Interstitial loaded");
    controller.interstitialAd = interstitialAd;
    // Dismissal and show-failure events for this ad then arrive in RewardedAdCallback with kind 1.
    interstitialAd.setAdEventListener(controller.interstitialListener);

    AdsManagerListener locHost = controller.host;
    if (locHost != null) {
      locHost.onInterstitialLoaded();
    } else {
      controller.interstitialReady = true;
    }
  }
}
