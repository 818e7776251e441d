/*
 * One class fills three roles chosen by kind: load listener for a rewarded request (0), and event
 * listener for a shown interstitial (1) or rewarded ad (2). The load callbacks and onRewarded
 * ignore kind and always act on the rewarded fields. The other event callbacks branch on kind and
 * treat any value other than 1 as rewarded. Each result goes to the host's manager when a host
 * exists, or otherwise sets a controller flag. Dismissal and reward clear the stored ad, which
 * lets the next loadInterstitial or loadRewarded request another.
 */
package app.ads;

import com.yandex.mobile.ads.common.AdError;
import com.yandex.mobile.ads.common.AdRequestError;
import com.yandex.mobile.ads.common.ImpressionData;
import com.yandex.mobile.ads.interstitial.InterstitialAdEventListener;
import com.yandex.mobile.ads.rewarded.Reward;
import com.yandex.mobile.ads.rewarded.RewardedAd;
import com.yandex.mobile.ads.rewarded.RewardedAdEventListener;
import com.yandex.mobile.ads.rewarded.RewardedAdLoadListener;

import ru.quavilio.basicpdfviewerreader.ads.AdsManager;

public final class RewardedAdCallback
    implements RewardedAdLoadListener, InterstitialAdEventListener, RewardedAdEventListener {

  public final int kind; //0 loader, 1 interstitial, 2 rewarded
  public final AdController controller;

  public RewardedAdCallback(AdController controller, int kind) {
    this.kind = kind;
    this.controller = controller;
  }

  @Override
  public void onAdClicked() {
    switch (kind) {
      case 1:
        AdController.logEvent("Yandex Interstitial clicked");
        break;
      default:
        AdController.logEvent("Yandex Rewarded clicked");
    }
  }

  /**
   * With no host, an interstitial close is recorded in interstitialPending instead of running the
   * pending action.
   */
  @Override
  public void onAdDismissed() {
    switch (kind) {
      case 1:
        controller.interstitialAd = null;
        AdController.logEvent("Yandex Interstitial ad closed");
        AdsManagerListener locHost = controller.host;
        if (locHost != null) {
          locHost.manager.runPendingAction();
        } else {
          controller.interstitialPending = true;
        }
        break;
      default:
        AdController.logEvent("Yandex Rewarded ad closed");
        controller.rewardedAd = null;
    }
  }

  /**
   * Reached through the kind-0 instance given to the loader. It mirrors AdsManagerTask's non-zero
   * action: closeDocRunnable is removed, progress is hidden and countAdView(false) is called.
   * rewardedShowPending is cleared in both branches, so showRewarded after destroy is then
   * refused. No retry is scheduled for rewarded ads.
   */
  @Override
  public void onAdFailedToLoad(AdRequestError error) {
    controller.rewardedLoading = false;
    AdController.logEvent("Yandex Rewarded failed to load, error - " + error.getDescription());
    controller.rewardedAd = null;
    AdsManagerListener locHost = controller.host;
    if (locHost != null) {
      AdsManager manager = locHost.manager;
      manager.handler.removeCallbacks(manager.closeDocRunnable);
      manager.host.hideProgress();
      manager.countAdView(false);
    } else {
      controller.rewardedFailed = true;
    }
    controller.rewardedShowPending = false;
  }

  @Override
  public void onAdFailedToShow(AdError error) {
    switch (kind) {
      case 1:
        AdController.logEvent("Yandex Interstitial failed to show, error - " + error.getDescription());
        // An interstitial show failure is handled as a dismissal, so the ad is cleared and the
        // pending action still runs. A rewarded show failure is only logged, and rewardedAd stays
        // set.
        onAdDismissed();
        break;
      default:
        AdController.logEvent("Yandex Rewarded failed to show, error - " + error.getDescription());
    }
  }

  @Override
  public void onAdImpression(ImpressionData impressionData) {}

  @Override
  public void onAdLoaded(RewardedAd rewardedAd) {
    controller.rewardedLoading = false;
    AdController.logEvent("Yandex Rewarded loaded");
    controller.rewardedAd = rewardedAd;
    // Later show events and the reward arrive on the controller's kind-2 listener, not on this
    // loader instance.
    rewardedAd.setAdEventListener(controller.rewardedListener);
    AdsManagerListener locHost = controller.host;
    if (locHost != null) {
      locHost.onRewardedLoaded();
    } else {
      controller.rewardedReady = true;
    }
  }

  @Override
  public void onAdShown() {
    switch (kind) {
      case 1:
        AdController.logEvent("Yandex Interstitial ad showed content");
        break;
      default:
        AdController.logEvent("Yandex Rewarded ad showed content");
    }
  }

  @Override
  public void onRewarded(Reward reward) {
    AdController.logEvent("Yandex Rewarded got reward");
    // The ad is dropped as soon as the reward arrives. countAdView gets true here, unlike the
    // false passed on load failure, and with no host rewardPending records the reward.
    controller.rewardedAd = null;
    AdsManagerListener locHost = controller.host;
    if (locHost != null) {
      locHost.manager.countAdView(true);
    } else {
      controller.rewardPending = true;
    }
    controller.rewardedShowPending = false;
  }
}
