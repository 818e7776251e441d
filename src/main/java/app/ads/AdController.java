/*
 * Loads and shows Yandex Mobile Ads banner, interstitial, rewarded and native ads for one
 * activity, which it holds only weakly. Each load method checks the activity and the destroyed
 * flag first. If the SDK is not initialized, it sets a matching *PendingInit flag and stops;
 * otherwise it skips when a load is already running or an ad is already held. Listener objects
 * write load results back into the public fields. Retries are posted on a main-looper handler as
 * AdLoadTask instances that call back into these methods, and onDestroy clears loading flags,
 * drops held ads and unposts the four retry tasks.
 */
package app.ads;

import android.app.Activity;
import android.content.res.Resources;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;


import callbacks.InitCallback;

import com.yandex.mobile.ads.banner.BannerAdSize;
import com.yandex.mobile.ads.banner.BannerAdView;
import com.yandex.mobile.ads.common.AdRequest;
import com.yandex.mobile.ads.common.AdRequestConfiguration;
import com.yandex.mobile.ads.common.MobileAds;
import com.yandex.mobile.ads.interstitial.InterstitialAd;
import com.yandex.mobile.ads.interstitial.InterstitialAdLoader;
import com.yandex.mobile.ads.nativeads.NativeAd;
import com.yandex.mobile.ads.nativeads.NativeAdLoader;
import com.yandex.mobile.ads.nativeads.NativeAdRequestConfiguration;
import com.yandex.mobile.ads.rewarded.RewardedAd;
import com.yandex.mobile.ads.rewarded.RewardedAdLoader;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

import logger.LogItem;
import logger.Logger;

public final class AdController {

  public static final int DEFAULT_ID = 0;

  public final WeakReference<Activity> activityRef;
  public final AdRequest adRequest;
  public final BannerListener bannerListener;
  /**
   * Event listener attached to each loaded interstitial; kind 1 selects the interstitial branches
   * in RewardedAdCallback.
   */
  public final RewardedAdCallback interstitialListener;
  /**
   * Kind 2 instance, attached as the event listener of each loaded rewarded ad.
   */
  public final RewardedAdCallback rewardedListener;
  public BannerAdView bannerView;

  public InterstitialAd interstitialAd;
  public RewardedAd rewardedAd;
  public NativeAd nativeAd;

  /**
   * The *Loading flags block a second concurrent request, and *PendingInit records a load asked
   * for before the SDK was ready. The Pending, Ready and Failed flags record an outcome that
   * arrived while host was null.
   */
  public boolean bannerPending = false;
  public boolean interstitialPending = false;
  public boolean interstitialFailed = false;
  public boolean interstitialReady = false;
  public boolean rewardPending = false;
  public boolean rewardedFailed = false;
  public boolean rewardedReady = false;
  public boolean nativeReady = false;
  public boolean bannerLoading = false;
  public boolean interstitialLoading = false;
  public boolean rewardedLoading = false;
  public boolean nativeLoading = false;
  public boolean sdkInitialized = false;
  public boolean bannerPendingInit = false;
  public boolean interstitialPendingInit = false;
  public boolean nativePendingInit = false;
  public boolean rewardedPendingInit = false;
  public boolean destroyed = false;

  /**
   * Set by loadRewarded; while true, loadRewarded and showRewarded go ahead even when destroyed is
   * set. It is cleared by onDestroy, on rewarded load failure and on reward.
   */
  public boolean rewardedShowPending = false;

  /**
   * Created once and reused so handler.removeCallbacks can cancel them by identity; action codes 0
   * to 3 pick the branch in AdLoadTask.run.
   */
  public final AdLoadTask initRetry;
  public final AdLoadTask bannerRetry;
  public final AdLoadTask nativeRetry;
  public final AdLoadTask interstitialRetry;

  /**
   * Bound to the main looper, so posted retries run on the UI thread.
   */
  public final Handler handler;

  /**
   * Receives load results; while null, listeners fall back to the flags above.
   */
  public AdsManagerListener host = null;

  public AdController(Activity activity) {
    activityRef = new WeakReference<>(activity);
    bannerListener = new BannerListener(this);
    interstitialListener = new RewardedAdCallback(this, 1);
    rewardedListener = new RewardedAdCallback(this, 2);
    handler = new Handler(Looper.getMainLooper());
    initRetry = new AdLoadTask(this, 0);
    bannerRetry = new AdLoadTask(this, 1);
    nativeRetry = new AdLoadTask(this, 2);
    interstitialRetry = new AdLoadTask(this, 3);

    // One request object reused for every banner load, including retries from AdLoadTask.
    adRequest = new AdRequest.Builder().build();
  }

  /**
   * Records the event only when the shared Logger is enabled, adding it while holding the lock on
   * the events list.
   */
  public static void logEvent(String event) {
    Logger recorder = Logger.getInstance();
    if (recorder.enabled) {
      synchronized (recorder.events) {
        LogItem entry = new LogItem(event);
        recorder.events.add(entry);
      }
    }
  }

  /**
   * Cancels the four retry runnables at the end so none of them fires after teardown; the banner
   * view is destroyed before its children are removed and the field is cleared.
   */
  public void onDestroy() {
    logEvent("Yandex onDestroy");
    interstitialLoading = false;
    rewardedLoading = false;
    bannerLoading = false;
    nativeLoading = false;
    rewardedShowPending = false;
    BannerAdView banner = bannerView;
    if (banner != null) {
      banner.destroy();
      bannerView.removeAllViews();
      bannerView = null;
    }
    if (interstitialAd != null) {
      interstitialAd = null;
    }
    if (rewardedAd != null) {
      rewardedAd = null;
    }
    if (nativeAd != null) {
      nativeAd = null;
    }
    Handler locHandler = handler;
    locHandler.removeCallbacks(initRetry);
    locHandler.removeCallbacks(bannerRetry);
    locHandler.removeCallbacks(interstitialRetry);
    locHandler.removeCallbacks(nativeRetry);
  }

  /**
   * If initialize throws synchronously, the SDK is marked uninitialized and initRetry is posted
   * after 3000 ms. That task calls back here only while sdkInitialized is still false and the
   * activity is alive.
   */
  public void initMobileAds(Activity activity) {
    try {
      MobileAds.initialize(activity, new InitCallback(this, 14));
    } catch (Exception e) {
      sdkInitialized = false;
      logEvent("Yandex MobileAds not initialized | error: " + e.getMessage());
      handler.postDelayed(initRetry, 3000L);
    }
  }

  /**
   * Builds a new BannerAdView on every call, destroying any previous one first. Unlike the other
   * loads, it skips only while a banner is loading, not when one already exists.
   */
  public void loadBanner() {
    Reference<Activity> ref = activityRef;
    Activity activity = ref.get();
    if (activity != null && !destroyed) {
      if (!sdkInitialized) {
        bannerPendingInit = true;
        return;
      }
      if (bannerLoading) {
        return;
      }
      bannerPending = false;
      BannerAdView oldBanner = bannerView;
      BannerAdSize size = null;
      if (oldBanner != null) {
        oldBanner.destroy();
        bannerView.removeAllViews();
        bannerView = null;
      }
      bannerView = new BannerAdView(activity);
      Activity current = ref.get();
      if (current != null) {
        // Width is the screen width converted to dp and truncated, e.g. 1080 px at density 2.75
        // gives 392.
        DisplayMetrics displayMetrics = Resources.getSystem().getDisplayMetrics();
        size = BannerAdSize.stickySize(current, (int) (displayMetrics.widthPixels / displayMetrics.density));
      }
      if (size == null) {
        return;
      }
      bannerView.setAdSize(size);
      bannerView.setAdUnitId("YANDEX_BANNER_AD_UNIT_ID");
      bannerView.setBannerAdEventListener(bannerListener);
      bannerView.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
      LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
      params.gravity = Gravity.CENTER;
      bannerView.setLayoutParams(params);
      logEvent("Yandex Banner loading");
      bannerView.loadAd(adRequest);
      // Cleared by BannerListener on load or failure; while true, further loadBanner calls return
      // early.
      bannerLoading = true;
    }
  }

  /**
   * Starts at most one interstitial request. interstitialAd is cleared only on dismissal, show
   * failure, load failure or onDestroy, so a held ad blocks new loads until then.
   */
  public void loadInterstitial() {
    Activity activity = activityRef.get();
    if (activity != null && !destroyed) {
      if (!sdkInitialized) {
        interstitialPendingInit = true;
        return;
      }
      if (!interstitialLoading && interstitialAd == null) {
        logEvent("Yandex Interstitial loading");
        interstitialLoading = true;
        InterstitialAdLoader loader = new InterstitialAdLoader(activity);
        loader.setAdLoadListener(new InterstitialLoadListener(this));
        loader.loadAd(new AdRequestConfiguration.Builder("YANDEX_INTERSTITIAL_AD_UNIT_ID").build());
      }
    }
  }

  /**
   * Uses the same guard as interstitials. In these files nativeAd is cleared only on load failure
   * and in onDestroy, so a loaded native ad blocks further loads.
   */
  public void loadNative() {
    Activity activity = activityRef.get();
    if (activity == null) {
      return;
    }
    if (destroyed) {
      return;
    }
    if (!sdkInitialized) {
      nativePendingInit = true;
      return;
    }
    if (!nativeLoading && nativeAd == null) {
      logEvent("Yandex Native loading");
      nativeLoading = true;
      NativeAdLoader loader = new NativeAdLoader(activity);
      loader.setNativeAdLoadListener(new NativeLoadListener(this));
      loader.loadAd(new NativeAdRequestConfiguration.Builder("YANDEX_NATIVE_AD_UNIT_ID")
          .setShouldLoadImagesAutomatically(true).build());
    }
  }

  /**
   * showPending is stored before the destroyed check, so a call with true passes after destroy
   * while one with false does not. The request uses a fresh kind-0 RewardedAdCallback as its
   * loader listener; the loaded ad then gets the controller's kind-2 listener.
   */
  public void loadRewarded(boolean showPending) {
    Activity activity = activityRef.get();
    if (activity == null) {
      return;
    }
    rewardedShowPending = showPending;
    if (!showPending && destroyed) {
      return;
    }
    if (!sdkInitialized) {
      rewardedPendingInit = true;
      return;
    }
    if (!rewardedLoading && rewardedAd == null) {
      logEvent("Yandex Rewarded loading");
      rewardedLoading = true;
      RewardedAdLoader loader = new RewardedAdLoader(activity);
      loader.setAdLoadListener(new RewardedAdCallback(this, 0));
      loader.loadAd(new AdRequestConfiguration.Builder("YANDEX_REWARDED_AD_UNIT_ID").build());
    }
  }

  /**
   * Shows only when an ad is held and the activity is alive; interstitialAd stays set until
   * dismissal or a show failure clears it.
   */
  public void showInterstitial() {
    Activity activity = activityRef.get();
    if (interstitialAd != null && activity != null && !destroyed) {
      logEvent("Yandex Interstitial showed");
      interstitialAd.show(activity);
    }
  }

  /**
   * rewardedShowPending lets the show go ahead even after destroyed is set.
   */
  public void showRewarded() {
    Activity activity = activityRef.get();
    if (rewardedAd != null && activity != null && (rewardedShowPending || !destroyed)) {
      logEvent("Yandex Rewarded showed");
      rewardedAd.show(activity);
    }
  }
}
