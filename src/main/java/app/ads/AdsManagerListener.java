/*
 * Receives the load callbacks of banner, interstitial, native and rewarded ads and places or shows
 * each one through the shared AdsManager. Banner and native ads replace whatever their container
 * on the main activity holds. Interstitial and rewarded ads are shown only while the manager
 * records a pending request; the runnable posted on the manager's handler is removed and the
 * progress is hidden first. Among the native ad events, only a click is acted on.
 */
package app.ads;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.yandex.mobile.ads.banner.BannerAdView;
import com.yandex.mobile.ads.common.ImpressionData;
import com.yandex.mobile.ads.nativeads.NativeAdEventListener;
import com.yandex.mobile.ads.nativeads.template.NativeBannerView;

import ru.quavilio.basicpdfviewerreader.activity.MainActivity;
import ru.quavilio.basicpdfviewerreader.ads.AdsManager;
import ru.quavilio.basicpdfviewerreader.ads.InterstitialType;
import ru.quavilio.basicpdfviewerreader.ads.RewardedType;

public final class AdsManagerListener implements NativeAdEventListener {

    public final AdsManager manager;

    public AdsManagerListener(AdsManager manager) {
        this.manager = manager;
    }

    // Banner loaded: it goes into the ad container
    public void onBannerLoaded(BannerAdView bannerView) {
        LinearLayout container = manager.host.activity.adContainer;
        // Clearing first keeps a single banner in the container, so each newly loaded banner
        // replaces the previous one instead of stacking below it.
        container.removeAllViews();
        container.addView(bannerView);
    }

    // Interstitial loaded: shown only while a book waits for it
    public void onInterstitialLoaded() {
        // An interstitial that loads while pendingAction is NONE is left unshown here.
        if (manager.pendingAction != InterstitialType.NONE) {
            // Removing openDocRunnable from the handler keeps it from running in addition to the
            // ad being shown.
            manager.handler.removeCallbacks(manager.openDocRunnable);
            manager.host.hideProgress();
            manager.yandexHelper.showInterstitial();
        }
    }

    // Native ad loaded: it is shown on the permission screen
    public void onNativeLoaded() {
        MainActivity activity = manager.host.activity;
        NativeBannerView adView = new NativeBannerView(activity);
        // setAd takes the native ad currently held by yandexHelper.
        adView.setAd(manager.yandexHelper.nativeAd);
        ScrollView container = activity.nativeAdContainer;
        container.removeAllViews();
        container.addView(adView);
        // The container is made visible each time, whatever its earlier visibility.
        container.setVisibility(View.VISIBLE);
    }

    // Rewarded ad loaded: shown only while the user waits for it
    public void onRewardedLoaded() {
        // Same rule as for interstitials, keyed on pendingAdType, with closeDocRunnable removed
        // instead.
        if (manager.pendingAdType != RewardedType.NONE) {
            manager.handler.removeCallbacks(manager.closeDocRunnable);
            manager.host.hideProgress();
            manager.yandexHelper.showRewarded();
        }
    }

    @Override
    public void onAdClicked() {
        // Only clicks are logged; leaving the app, returning to it and impressions are ignored.
        AdController.logEvent("Yandex Native clicked");
    }

    @Override
    public void onLeftApplication() {}

    @Override
    public void onReturnedToApplication() {}

    @Override
    public void onImpression(ImpressionData impressionData) {}
}
