/*
 * Handles native ad load results. Success stores the ad, attaches a new AdsManagerListener built
 * with null as its event listener, and notifies the host or sets nativeReady. Failure clears the
 * ad and, for code 3, posts nativeRetry after 30000 ms.
 */
package app.ads;

import com.yandex.mobile.ads.common.AdRequestError;
import com.yandex.mobile.ads.nativeads.NativeAd;
import com.yandex.mobile.ads.nativeads.NativeAdLoadListener;

public final class NativeLoadListener implements NativeAdLoadListener {

  public final AdController controller;

  public NativeLoadListener(AdController controller) {
    this.controller = controller;
  }

  @Override
  public void onAdFailedToLoad(AdRequestError error) {
    // Clearing both nativeLoading and nativeAd lets the next loadNative start a new request.
    controller.nativeLoading = false;
    AdController.logEvent("Yandex Native failed to load, error - " + error.getDescription());
    controller.nativeAd = null;
    if (error.getCode() == 3) {
      controller.handler.postDelayed(controller.nativeRetry, 30000L);
    }
  }

  @Override
  public void onAdLoaded(NativeAd nativeAd) {
    AdController.logEvent("Yandex Native loaded");
    controller.nativeLoading = false;
    controller.nativeAd = nativeAd;
    nativeAd.setNativeAdEventListener(new AdsManagerListener(null));
    AdsManagerListener locHost = controller.host;
    if (locHost != null) {
      locHost.onNativeLoaded();
    } else {
      controller.nativeReady = true;
    }
  }
}
