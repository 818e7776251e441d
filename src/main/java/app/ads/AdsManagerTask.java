/*
 * Hides the ad manager host's progress. Action 0 then removes openDocRunnable and runs the pending
 * action; any other action removes closeDocRunnable and calls countAdView(false). The same steps
 * appear in the interstitial and rewarded load-failure handlers.
 */
package app.ads;

import ru.quavilio.basicpdfviewerreader.ads.AdsManager;

public final class AdsManagerTask implements Runnable {

  public final int action;
  public final AdsManager manager;

  public AdsManagerTask(AdsManager manager, int action) {
    this.action = action;
    this.manager = manager;
  }

  @Override
  public void run() {
    switch (action) {
      case 0:
        manager.host.hideProgress();
        manager.handler.removeCallbacks(manager.openDocRunnable);
        manager.runPendingAction();
        break;
      default:
        manager.host.hideProgress();
        manager.handler.removeCallbacks(manager.closeDocRunnable);
        manager.countAdView(false);
        break;
    }
  }
}
