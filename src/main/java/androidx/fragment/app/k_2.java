package androidx.fragment.app;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import app.ads.AdController;

import com.yandex.mobile.ads.banner.BannerAdView;
import com.yandex.mobile.ads.common.ImpressionData;
import com.yandex.mobile.ads.nativeads.NativeAdEventListener;
import com.yandex.mobile.ads.nativeads.template.NativeBannerView;

import ru.quavilio.basicpdfviewerreader.activity.MainActivity;
import ru.quavilio.basicpdfviewerreader.ads.AdsManager;
import ru.quavilio.basicpdfviewerreader.ads.InterstitialType;
import ru.quavilio.basicpdfviewerreader.ads.RewardedType;

public final class k_2 implements NativeAdEventListener {

    public final Object b;

    public k_2(Object b) {
        this.b = b;
    }

    // Banner loaded: it goes into the ad container
    public void f(BannerAdView bannerView) {
        LinearLayout container = ((AdsManager) b).host.activity.adContainer;
        container.removeAllViews();
        container.addView(bannerView);
    }

    // Interstitial loaded: shown only while a book waits for it
    public void g() {
        AdsManager manager = (AdsManager) b;
        if (manager.pendingAction != InterstitialType.NONE) {
            manager.handler.removeCallbacks(manager.openDocRunnable);
            manager.host.hideProgress();
            manager.yandexHelper.showInterstitial();
        }
    }

    // Native ad loaded: it is shown on the permission screen
    public void h() {
        AdsManager manager = (AdsManager) b;
        MainActivity activity = manager.host.activity;
        NativeBannerView adView = new NativeBannerView(activity);
        adView.setAd(manager.yandexHelper.nativeAd);
        ScrollView container = activity.nativeAdContainer;
        container.removeAllViews();
        container.addView(adView);
        container.setVisibility(View.VISIBLE);
    }

    // Rewarded ad loaded: shown only while the user waits for it
    public void i() {
        AdsManager manager = (AdsManager) b;
        if (manager.pendingAdType != RewardedType.NONE) {
            manager.handler.removeCallbacks(manager.closeDocRunnable);
            manager.host.hideProgress();
            manager.yandexHelper.showRewarded();
        }
    }

    @Override
    public void onAdClicked() {
        AdController.logEvent("Yandex Native clicked");
    }

    @Override
    public void onLeftApplication() {}

    @Override
    public void onReturnedToApplication() {}

    @Override
    public void onImpression(ImpressionData impressionData) {}
}
