/*
 * Receives banner events for AdController. Every load result clears bannerLoading. A success goes
 * to the host, or sets bannerPending when there is no host; a failure with code 3 posts
 * bannerRetry after 30000 ms. Clicks are only logged.
 */
package app.ads;

import com.yandex.mobile.ads.banner.BannerAdEventListener;
import com.yandex.mobile.ads.common.AdRequestError;
import com.yandex.mobile.ads.common.ImpressionData;

public final class BannerListener implements BannerAdEventListener {

  public final AdController controller;

  public BannerListener(AdController controller) {
    this.controller = controller;
  }

  @Override
  public void onAdClicked() {
    AdController.logEvent("Yandex Banner clicked");
  }

  @Override
  public void onAdFailedToLoad(AdRequestError error) {
    controller.bannerLoading = false;
    AdController.logEvent("Yandex Banner failed to load, error - " + error.getDescription());
    // Only this code schedules a retry; other failures leave the banner unloaded.
    if (error.getCode() == 3) {
      controller.handler.postDelayed(controller.bannerRetry, 30000L);
    }
  }

  @Override
  public void onImpression(ImpressionData impressionData) {}

  @Override
  public void onAdLoaded() {
    controller.bannerLoading = false;
    // The view may have been cleared by onDestroy or replaced while loading; if it is null, the
    // result is dropped.
    if (controller.bannerView == null) {
      return;
    }
    AdController.logEvent("Yandex Banner loaded");
    AdsManagerListener locHost = controller.host;
    if (locHost != null) {
      locHost.onBannerLoaded(controller.bannerView);
      AdController.logEvent("Yandex Banner showed");
    } else {
      controller.bannerPending = true;
    }
  }

  @Override
  public void onLeftApplication() {}

  @Override
  public void onReturnedToApplication() {}
}
