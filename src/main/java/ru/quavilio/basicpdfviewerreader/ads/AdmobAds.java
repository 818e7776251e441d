/*
 * Loads banner, interstitial and native ads through the Google Mobile Ads SDK from one shared
 * instance, and reports each step to Logger and YandexMetrica as nested event maps. The
 * constructor starts SDK initialization. Load requests made before it completes only set pending
 * flags, and the completion callback replays them through loadPendingAds. Loaded ads reach the
 * screen through an AdsHelperListener: banners through showBanner, native views through
 * onNativeAdLoaded, and interstitial dismissal through onInterstitialClosed, which is held back
 * until resumeAds if no listener is attached at that moment. The context is held only weakly, and
 * timed retries are posted on a main-thread Handler.
 */
package ru.quavilio.basicpdfviewerreader.ads;

import logger.Logger;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.yandex.metrica.YandexMetrica;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import managers.BookmarkManager;
import managers.PrefsManager;
import ru.quavilio.basicpdfviewerreader.R;
import utils.DimenUtils;

import listeners.AdsHelperListener;

@SuppressWarnings("FieldCanBeLocal")
public class AdmobAds implements DefaultLifecycleObserver {

    private static final String logTag = "AdmobAds";
    private static AdmobAds instance;
    /**
     * Weak, so the singleton does not by itself keep the first caller's context from being
     * collected; each later read checks get() for null before use.
     */
    private final WeakReference<Context> contextRef;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private AdView bannerView;
    private InterstitialAd interstitialAd;
    private NativeAd nativeAd = null;
    /**
     * Sliding window of the last ten debug messages, shown together in one toast when debug mode
     * is on.
     */
    private final List<String> logMessages = new ArrayList<>();
    /**
     * Set only in the banner's onAdLoaded and reset before each new request; notifyBannerReady
     * refuses to hand over a banner until it is true.
     */
    private boolean bannerLoaded = false;
    /**
     * Records a dismissal that happened while no helper listener was attached, so resumeAds can
     * deliver onInterstitialClosed later.
     */
    private boolean interstitialDismissedPending = false;
    /**
     * True from InterstitialAd.load until either load callback runs, so a second loadInterstitial
     * call while a request is in flight does nothing.
     */
    private boolean interstitialLoading = false;
    /**
     * Set when the listener declined to show a loaded banner; it adds a "Banner wait to show"
     * level to the click event and changes the value of the shown event.
     */
    private boolean bannerWaitingToShow = false;
    private boolean sdkInitialized = false;
    /**
     * These pending flags record loads asked for before sdkInitialized became true; loadPendingAds
     * replays each one and clears it.
     */
    private boolean pendingBannerLoad = false;
    private boolean pendingInterstitialLoad = false;
    private boolean pendingNativeLoad = false;
    @Nullable
    private AdsHelperListener helperListener = null;

    private AdmobAds(@NonNull final Context context) {
        contextRef = new WeakReference<>(context);
        log("Start init");
        // Must come before initMobileAds, because WebView accepts a data directory suffix only
        // before any WebView is created in the process.
        setWebViewDataDirectorySuffix(context);
        initMobileAds(context);
    }

    // Runs the loads that were requested before the SDK finished initializing.
    private void loadPendingAds() {
        // With no live context nothing is replayed and every pending flag stays set.
        if (contextRef.get() == null) {
            return;
        }
        if (pendingBannerLoad) {
            loadBanner(contextRef.get());
            // Cleared after the call; sdkInitialized is already true here, so the load runs
            // instead of setting the flag again.
            pendingBannerLoad = false;
        }
        if (pendingInterstitialLoad) {
            loadInterstitial(contextRef.get());
            pendingInterstitialLoad = false;
        }
        if (pendingNativeLoad) {
            loadNativeAd(contextRef.get());
            pendingNativeLoad = false;
        }
    }

    // Each process other than the main one needs its own WebView data directory.
    private void setWebViewDataDirectorySuffix(@NonNull final Context context) {
        // setDataDirectorySuffix exists only from API 28. When getProcessName returns the package
        // name nothing changes; any other returned name gets ".webview" appended and becomes the
        // suffix.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            try {
                final String processName = DimenUtils.getProcessName(context);
                if (!context.getPackageName().equals(processName)) {
                    WebView.setDataDirectorySuffix(processName + ".webview");
                }
            } catch (Exception e) {
                e.printStackTrace();
                Logger.getInstance().logError(logTag, e.getMessage());
            }
        }
    }

    @NonNull
    private AdRequest buildAdRequest() {
        // Every load in this class uses this same plain request with no extras.
        return new AdRequest.Builder().build();
    }

    @NonNull
    private AdSize getBannerAdSize(@NonNull final Context context) {
        final int adWidth;
        Resources resources = Resources.getSystem();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        // Width in dp, as the adaptive banner size expects: for example 1080 px at density 2.625
        // gives 411.43, truncated to 411. The metrics come from system resources, so this is the
        // full display width rather than the width of any container.
        adWidth = (int) (metrics.widthPixels / metrics.density);
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(context, adWidth);
    }

    @NonNull
    public static AdmobAds getInstance(@NonNull final Context context) {
        // Double-checked creation: the outer read skips the lock once an instance exists, and the
        // second read inside the lock stops two threads from both constructing one. Only the first
        // caller's context is kept; contexts passed later are ignored.
        AdmobAds localInstance = instance;
        if (localInstance == null) {
            synchronized (AdmobAds.class) {
                localInstance = instance;
                if (localInstance == null) {
                    localInstance = new AdmobAds(context);
                    instance = localInstance;
                }
            }
        }
        return localInstance;
    }

    public static void init(@NonNull final Context context) {
        // Creates the instance only if none exists; otherwise the given context is ignored.
        if (instance == null) {
            instance = new AdmobAds(context);
        }
    }

    private void initMobileAds(@NonNull final Context context) {
        try {
            // Only this completion callback sets sdkInitialized and replays queued loads; until it
            // runs, the load methods just set pending flags.
            MobileAds.initialize(context, new OnInitializationCompleteListener() {
                @Override
                public void onInitializationComplete(@NonNull final InitializationStatus status) {
                    sdkInitialized = true;
                    log("MobileAds initialized");
                    YandexMetrica.reportEvent("AdMob", "MobileAds initialized");
                    loadPendingAds();
                }
            });
            // An empty list is applied, so no device is registered as a test device.
            final List<String> testDeviceIds = new ArrayList<>();
            RequestConfiguration configuration =
                    new RequestConfiguration.Builder().setTestDeviceIds(testDeviceIds).build();
            MobileAds.setRequestConfiguration(configuration);
        } catch (Exception error) {
            // Reached only if initialize or the configuration calls throw synchronously; the flag
            // stays false and initRetryRunnable tries again after 3000 ms, and a retry that throws
            // schedules another.
            sdkInitialized = false;
            log("MobileAds not initialized | error: " + error.getMessage());
            YandexMetrica.reportEvent("AdMob", "MobileAds not initialized, error: " + error.getMessage());
            handler.postDelayed(initRetryRunnable, 3000);
        }
    }

    private void reportBannerShown() {
        log("Banner showed");
        final HashMap<String, Object> bannerShowed = new HashMap<>();
        // Produces {"Banner loading": {"Banner loaded": v}}, where v tells whether this banner had
        // earlier been declined by the listener.
        bannerShowed.put("Banner loaded", bannerWaitingToShow ? "Banner wait to show" : "Banner showed");
        final HashMap<String, Object> bannerLoaded = new HashMap<>();
        bannerLoaded.put("Banner loading", bannerShowed);
        YandexMetrica.reportEvent("AdMob", bannerLoaded);
    }

    private void reportBannerWaitToShow() {
        // The flag is set before reporting, so a later click or shown event for this banner
        // carries the wait level.
        bannerWaitingToShow = true;
        log("Banner wait to show");
        final HashMap<String, Object> bannerShowed = new HashMap<>();
        bannerShowed.put("Banner loaded", "Banner wait to show");
        final HashMap<String, Object> bannerLoaded = new HashMap<>();
        bannerLoaded.put("Banner loading", bannerShowed);
        YandexMetrica.reportEvent("AdMob", bannerLoaded);
    }

    private void log(@NonNull final String message) {
        Logger.getInstance().logInfo(logTag, message);

        // Logger receives every message; the toast history is kept only in debug mode.
        if (BookmarkManager.getInstance().isDebugMode()) {
            logMessages.add(message);

            // An eleventh entry evicts the oldest, so the toast shows at most ten lines joined by
            // newlines, with no trailing newline.
            if (logMessages.size() > 10) {
                logMessages.remove(0);
            }

            StringBuilder logOutput = new StringBuilder();
            for (int i = 0; i < logMessages.size(); i++) {
                logOutput.append(logMessages.get(i));
                if (i < logMessages.size() - 1) {
                    logOutput.append("\n");
                }
            }

            // The toast uses the application context of the held context and is skipped if that
            // context has been collected.
            if (contextRef.get() != null)
                Toast.makeText(contextRef.get().getApplicationContext(), logOutput.toString(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Each asset view is looked up in the inflated layout and skipped if the layout lacks it. When
     * the ad has the asset, the view is filled, made visible and registered on the NativeAdView so
     * the SDK tracks it; when the asset is null the view is hidden, GONE for the icon so it frees
     * its space and INVISIBLE for the others so the layout keeps its shape.
     */
    private void populateNativeAdView(@NonNull final NativeAd nativeAd, @NonNull final NativeAdView adView) {
        final MediaView mediaView = adView.findViewById(R.id.ad_media);
        if (mediaView != null) {
            adView.setMediaView(mediaView);
        }
        final TextView headlineView = adView.findViewById(R.id.ad_headline);
        if (headlineView != null) {
            if (nativeAd.getHeadline() != null) {
                headlineView.setVisibility(View.VISIBLE);
                headlineView.setText(nativeAd.getHeadline());
                adView.setHeadlineView(headlineView);
            } else {
                headlineView.setVisibility(View.INVISIBLE);
            }
        }
        final TextView bodyView = adView.findViewById(R.id.ad_body);
        if (bodyView != null) {
            if (nativeAd.getBody() == null) {
                bodyView.setVisibility(View.INVISIBLE);
            } else {
                bodyView.setVisibility(View.VISIBLE);
                bodyView.setText(nativeAd.getBody());
                adView.setBodyView(bodyView);
            }
        }
        final Button callToActionButton = adView.findViewById(R.id.ad_call_to_action);
        if (callToActionButton != null) {
            if (nativeAd.getCallToAction() == null) {
                callToActionButton.setVisibility(View.INVISIBLE);
            } else {
                callToActionButton.setVisibility(View.VISIBLE);
                callToActionButton.setText(nativeAd.getCallToAction());
                adView.setCallToActionView(callToActionButton);
            }
        }
        final ImageView iconView = adView.findViewById(R.id.ad_app_icon);
        if (iconView != null) {
            if (nativeAd.getIcon() == null) {
                iconView.setVisibility(View.GONE);
            } else {
                iconView.setImageDrawable(nativeAd.getIcon().getDrawable());
                iconView.setVisibility(View.VISIBLE);
                adView.setIconView(iconView);
            }
        }
        final TextView priceView = adView.findViewById(R.id.ad_price);
        if (priceView != null) {
            if (nativeAd.getPrice() == null) {
                priceView.setVisibility(View.INVISIBLE);
            } else {
                priceView.setVisibility(View.VISIBLE);
                priceView.setText(nativeAd.getPrice());
                adView.setPriceView(priceView);
            }
        }
        final TextView storeView = adView.findViewById(R.id.ad_store);
        if (storeView != null) {
            if (nativeAd.getStore() == null) {
                storeView.setVisibility(View.INVISIBLE);
            } else {
                storeView.setVisibility(View.VISIBLE);
                storeView.setText(nativeAd.getStore());
                adView.setStoreView(storeView);
            }
        }
        final RatingBar ratingBar = adView.findViewById(R.id.ad_stars);
        if (ratingBar != null) {
            if (nativeAd.getStarRating() == null) {
                ratingBar.setVisibility(View.INVISIBLE);
            } else {
                ratingBar.setRating(nativeAd.getStarRating().floatValue());
                ratingBar.setVisibility(View.VISIBLE);
                adView.setStarRatingView(ratingBar);
            }
        }
        final TextView advertiserView = adView.findViewById(R.id.ad_advertiser);
        if (advertiserView != null) {
            if (nativeAd.getAdvertiser() == null) {
                advertiserView.setVisibility(View.INVISIBLE);
            } else {
                advertiserView.setText(nativeAd.getAdvertiser());
                advertiserView.setVisibility(View.VISIBLE);
                adView.setAdvertiserView(advertiserView);
            }
        }
        // Called last, after every asset view has been registered on adView.
        adView.setNativeAd(nativeAd);
    }

    private final AdListener bannerAdListener = new AdListener() {
        @Override
        public void onAdClicked() {
            super.onAdClicked();
            log("Banner clicked");
            // The click event nests under the same path the banner took: with an extra wait level
            // when the listener first declined to show it.
            if (bannerWaitingToShow) {
                final HashMap<String, Object> bannerClicked = new HashMap<>();
                bannerClicked.put("Banner showed", "Banner clicked");
                final HashMap<String, Object> bannerWaitToShow = new HashMap<>();
                bannerWaitToShow.put("Banner wait to show", bannerClicked);
                final HashMap<String, Object> bannerLoaded = new HashMap<>();
                bannerLoaded.put("Banner loaded", bannerWaitToShow);
                final HashMap<String, Object> bannerLoading = new HashMap<>();
                bannerLoading.put("Banner loading", bannerLoaded);
                YandexMetrica.reportEvent("AdMob", bannerLoading);
            } else {
                final HashMap<String, Object> bannerClicked = new HashMap<>();
                bannerClicked.put("Banner showed", "Banner clicked");
                final HashMap<String, Object> bannerLoaded = new HashMap<>();
                bannerLoaded.put("Banner loaded", bannerClicked);
                final HashMap<String, Object> bannerLoading = new HashMap<>();
                bannerLoading.put("Banner loading", bannerLoaded);
                YandexMetrica.reportEvent("AdMob", bannerLoading);
            }
        }

        @Override
        public void onAdFailedToLoad(@NonNull final LoadAdError loadAdError) {
            super.onAdFailedToLoad(loadAdError);
            log("Banner failed to load, error - " + loadAdError.getMessage());
            final HashMap<String, Object> bannerLoading = new HashMap<>();
            bannerLoading.put("Banner loading", "Banner failed to load, error - " + loadAdError.getMessage());
            YandexMetrica.reportEvent("AdMob", bannerLoading);
            // Only network errors schedule a reload, after 30000 ms; any other error code leaves
            // the banner unloaded until loadBanner is called again.
            if (loadAdError.getCode() == AdRequest.ERROR_CODE_NETWORK_ERROR) {
                handler.postDelayed(reloadBannerRunnable, 30000);
            }
        }

        @Override
        public void onAdLoaded() {
            super.onAdLoaded();
            // bannerView is null only after destroyAds, in which case the load result is dropped
            // without events.
            if (bannerView == null) {
                return;
            }
            log("Banner loaded");
            final HashMap<String, Object> bannerLoading = new HashMap<>();
            bannerLoading.put("Banner loading", "Banner loaded");
            YandexMetrica.reportEvent("AdMob", bannerLoading);
            bannerView.setVisibility(View.VISIBLE);
            bannerView.bringToFront();
            bannerLoaded = true;
            // With no listener attached the banner stays loaded and visible but unplaced; a later
            // notifyBannerReady call can still hand it over.
            if (helperListener == null) {
                return;
            }
            notifyBannerReady();
        }
    };
    private final Runnable reloadBannerRunnable = new Runnable() {
        @Override
        public void run() {
            // Reuses the existing AdView and its listener rather than building a new one, and
            // resets both flags so the next onAdLoaded starts from a clean state.
            if (bannerView == null) {
                return;
            }
            bannerWaitingToShow = false;
            bannerLoaded = false;
            log("Banner loading");
            YandexMetrica.reportEvent("AdMob", "Banner loading");
            bannerView.loadAd(buildAdRequest());
        }
    };
    private final Runnable reloadNativeRunnable = new Runnable() {
        @Override
        public void run() {
            if (contextRef.get() != null) {
                PrefsManager.getInstance().getBoolean("PREF_PRO_ACTIVATED", false);
                if (false)
                    loadNativeAd(contextRef.get());
            }
        }
    };

    private final Runnable reloadInterstitialRunnable = new Runnable() {
        @Override
        public void run() {
            if (contextRef.get() != null) {
                PrefsManager.getInstance().getBoolean("PREF_PRO_ACTIVATED", false);
                if (false)
                    loadInterstitial(contextRef.get());
            }
        }
    };

    private final Runnable initRetryRunnable = new Runnable() {
        @Override
        public void run() {
            // Skips the retry once initialization has succeeded or the context has been collected.
            if (contextRef.get() != null && !sdkInitialized)
                initMobileAds(contextRef.get());
        }
    };

    private final InterstitialAdLoadCallback interstitialLoadCallback = new InterstitialAdLoadCallback() {
        @Override
        public void onAdLoaded(@NonNull final InterstitialAd ad) {
            // Both load outcomes clear this flag so loadInterstitial can request again.
            interstitialLoading = false;
            log("Interstitial loaded");
            final HashMap<String, Object> interstitialLoading = new HashMap<>();
            interstitialLoading.put("Interstitial loading", "Interstitial loaded");
            YandexMetrica.reportEvent("AdMob", interstitialLoading);
            interstitialAd = ad;
            // Attached as soon as the ad arrives, so show, dismissal, failure and click are all
            // reported for it.
            interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                @Override
                public void onAdDismissedFullScreenContent() {
                    super.onAdDismissedFullScreenContent();
                    log("Interstitial ad closed");
                    if (helperListener != null) {
                        helperListener.onInterstitialClosed();
                    } else {
                        // With no listener attached the dismissal is kept for resumeAds to
                        // deliver.
                        interstitialDismissedPending = true;
                    }
                    interstitialAd = null;
                }

                @Override
                public void onAdFailedToShowFullScreenContent(final AdError adError) {
                    super.onAdFailedToShowFullScreenContent(adError);
                    log("Interstitial ad failed to show content");
                    interstitialAd = null;
                }

                @Override
                public void onAdShowedFullScreenContent() {
                    super.onAdShowedFullScreenContent();
                    log("Interstitial ad showed content");
                    // An interstitial object can be shown only once, so it is dropped here;
                    // isInterstitialLoaded then returns false until a new load succeeds.
                    interstitialAd = null;
                }

                @Override
                public void onAdClicked() {
                    super.onAdClicked();
                    log("Interstitial clicked");
                    final HashMap<String, Object> interstitialShowed = new HashMap<>();
                    interstitialShowed.put("Interstitial showed", "Interstitial clicked");
                    final HashMap<String, Object> interstitialLoaded = new HashMap<>();
                    interstitialLoaded.put("Interstitial loaded", interstitialShowed);
                    final HashMap<String, Object> interstitialLoading = new HashMap<>();
                    interstitialLoading.put("Interstitial loading", interstitialLoaded);
                    YandexMetrica.reportEvent("AdMob", interstitialLoading);
                }
            });
        }

        @Override
        public void onAdFailedToLoad(@NonNull final LoadAdError loadAdError) {
            interstitialLoading = false;
            log("Interstitial failed to load, error - " + loadAdError.getMessage());
            final HashMap<String, Object> interstitialLoading = new HashMap<>();
            interstitialLoading.put("Interstitial loading", "Interstitial failed to load, error - " + loadAdError.getMessage());
            YandexMetrica.reportEvent("AdMob", interstitialLoading);
            interstitialAd = null;
            // Only network errors schedule a retry after 30000 ms; the held ad is cleared for
            // every error.
            if (loadAdError.getCode() == AdRequest.ERROR_CODE_NETWORK_ERROR) {
                handler.postDelayed(reloadInterstitialRunnable, 30000);
            }
        }
    };

    /**
     * Attaching does not deliver a banner that loaded earlier; notifyBannerReady must be called
     * for that.
     */
    public void setHelperListener(@Nullable final AdsHelperListener helperListener) {
        log("Helper listener attached");
        this.helperListener = helperListener;
    }

    public boolean isInterstitialLoaded() {
        return interstitialAd != null;
    }

    public void observeLifecycle(@NonNull Lifecycle lifecycle) {
        lifecycle.a(this);
    }

    public void loadBanner(@NonNull final Context context) {
        if (!sdkInitialized) {
            pendingBannerLoad = true;
            return;
        }

        // Each call destroys the previous AdView and builds a new one, so the listener receives a
        // different view object after every loadBanner.
        bannerWaitingToShow = false;
        bannerLoaded = false;
        if (bannerView != null) {
            bannerView.destroy();
            bannerView.removeAllViews();
            bannerView = null;
        }
        bannerView = new AdView(context);
        // Hidden until the banner's onAdLoaded makes it visible.
        bannerView.setVisibility(View.GONE);
        final AdSize adSize = getBannerAdSize(context);
        bannerView.setAdSize(adSize);
        bannerView.setAdUnitId("YOUR_BANNER_AD_UNIT_ID");
        bannerView.setAdListener(bannerAdListener);
        // LinearLayout params, centered and sized to their content.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
        params.gravity = Gravity.CENTER;
        bannerView.setLayoutParams(params);
        log("Banner loading");
        YandexMetrica.reportEvent("AdMob", "Banner loading");
        bannerView.loadAd(buildAdRequest());
    }

    public void loadInterstitial(@NonNull final Context context) {
        if (!sdkInitialized) {
            pendingInterstitialLoad = true;
            return;
        }

        // Ignored while a request is in flight or an ad is already held, so at most one
        // interstitial is kept at a time.
        if (!interstitialLoading && interstitialAd == null) {
            log("Interstitial loading");
            YandexMetrica.reportEvent("AdMob", "Interstitial loading");
            InterstitialAd.load(context, "YOUR_INTERSTITIAL_AD_UNIT_ID", buildAdRequest(), interstitialLoadCallback);
            interstitialLoading = true;
        }
    }

    public void loadNativeAd(@NonNull final Context context) {
        if (!sdkInitialized) {
            pendingNativeLoad = true;
            return;
        }
        final VideoOptions videoOptions = new VideoOptions.Builder().build();
        AdLoader adLoader = new AdLoader.Builder(context, "YOUR_NATIVE_AD_UNIT_ID")
                .forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
                    @Override
                    public void onNativeAdLoaded(@NonNull final NativeAd nativeAd) {
                        log("Native loaded");
                        final HashMap<String, Object> nativeLoading = new HashMap<>();
                        nativeLoading.put("Native loading", "Native loaded");
                        YandexMetrica.reportEvent("AdMob", nativeLoading);
                        // If the context has been collected the new ad is destroyed at once and
                        // nothing is kept or reported as shown.
                        if (contextRef.get() == null) {
                            nativeAd.destroy();
                            return;
                        }
                        // Only one native ad is kept: the previous one is destroyed before it is
                        // replaced.
                        if (AdmobAds.this.nativeAd != null) {
                            AdmobAds.this.nativeAd.destroy();
                        }
                        AdmobAds.this.nativeAd = nativeAd;
                        // Inflated from the context passed to loadNativeAd and with no parent; the
                        // listener decides where the view goes.
                        final NativeAdView adView = (NativeAdView) LayoutInflater.from(context)
                                .inflate(R.layout.ad_unified, null);
                        AdmobAds.this.populateNativeAdView(AdmobAds.this.nativeAd, adView);
                        if (helperListener != null)
                            helperListener.onNativeAdLoaded(adView);

                        // The shown event is reported whether or not a listener received the view.
                        log("Native showed");
                        final HashMap<String, Object> nativeShowed = new HashMap<>();
                        nativeShowed.put("Native loaded", "Native showed");
                        final HashMap<String, Object> nativeLoaded = new HashMap<>();
                        nativeLoaded.put("Native loading", nativeShowed);
                        YandexMetrica.reportEvent("AdMob", nativeLoaded);
                    }
                })
                .withAdListener(new AdListener() {
                    @Override
                    public void onAdClicked() {
                        super.onAdClicked();
                        log("Native clicked");
                        final HashMap<String, Object> nativeClicked = new HashMap<>();
                        nativeClicked.put("Native showed", "Native clicked");
                        final HashMap<String, Object> nativeShowed = new HashMap<>();
                        nativeShowed.put("Native loaded", nativeClicked);
                        final HashMap<String, Object> nativeLoading = new HashMap<>();
                        nativeLoading.put("Native loading", nativeShowed);
                        YandexMetrica.reportEvent("AdMob", nativeLoading);
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull final LoadAdError loadAdError) {
                        super.onAdFailedToLoad(loadAdError);
                        log("Native failed to load, error - " + loadAdError.getMessage());
                        final HashMap<String, Object> nativeLoading = new HashMap<>();
                        nativeLoading.put("Native loading", "Native failed to load, error - " + loadAdError.getMessage());
                        YandexMetrica.reportEvent("AdMob", nativeLoading);
                        if (loadAdError.getCode() == AdRequest.ERROR_CODE_NETWORK_ERROR) {
                            handler.postDelayed(reloadNativeRunnable, 30000);
                        }
                    }
                })
                .withNativeAdOptions(new NativeAdOptions.Builder().setVideoOptions(videoOptions)
                        .build())
                .build();
        adLoader.loadAd(buildAdRequest());
    }

    public void destroyAds() {
        log("onDestroy");
        if (bannerView != null) {
            // Removes the banner, drops the interstitial and native ad, and cancels the three
            // reload runnables; initRetryRunnable, the helper listener and the flags are left as
            // they are.
            bannerView.pause();
            bannerView.destroy();
            bannerView.removeAllViews();
            bannerView = null;
        }
        if (interstitialAd != null) {
            interstitialAd = null;
        }
        if (nativeAd != null) {
            nativeAd.destroy();
            nativeAd = null;
        }
        handler.removeCallbacks(reloadNativeRunnable);
        handler.removeCallbacks(reloadBannerRunnable);
        handler.removeCallbacks(reloadInterstitialRunnable);
    }

    public void pauseAds() {
        log("onPause");
        if (bannerView != null) {
            bannerView.pause();
        }
    }

    public void resumeAds() {
        log("onResume");
        if (bannerView != null) {
            bannerView.resume();
        }
        // Delivers a dismissal that was recorded while no listener was attached, then clears the
        // record so it is sent only once.
        if (interstitialDismissedPending && helperListener != null) {
            helperListener.onInterstitialClosed();
            interstitialDismissedPending = false;
        }
    }

    @Override
    public void a(@NonNull final LifecycleOwner owner) {
        // Forwards to resumeAds.
        resumeAds();
    }

    /**
     * Does nothing unless a banner has loaded, still exists and a listener is attached. showBanner
     * returning false marks the banner as waiting, and a later call after that retries the
     * handover with the same view.
     */
    public void notifyBannerReady() {
        if (!bannerLoaded) return;
        if (bannerView == null) return;
        if (helperListener == null) return;
        boolean banner_is_showed = helperListener.showBanner(bannerView);
        if (banner_is_showed) {
            reportBannerShown();
        } else {
            reportBannerWaitToShow();
        }
    }

    public void detachHelperListener() {
        log("Helper listener detached");
        helperListener = null;
    }

    public void showInterstitial(@NonNull final Activity activity) {
        // The shown event is reported before the null check, so it is sent even when no
        // interstitial is held and nothing appears.
        log("Interstitial showed");
        final HashMap<String, Object> interstitialLoaded = new HashMap<>();
        interstitialLoaded.put("Interstitial loaded", "Interstitial showed");
        final HashMap<String, Object> interstitialLoading = new HashMap<>();
        interstitialLoading.put("Interstitial loading", interstitialLoaded);
        YandexMetrica.reportEvent("AdMob", interstitialLoading);
        if (interstitialAd != null) {
            interstitialAd.show(activity);
        }
    }

    @Override
    public void b(@NonNull final LifecycleOwner owner) {
        // Forwards to destroyAds.
        destroyAds();
    }

    @Override
    public void c(@NonNull LifecycleOwner owner) {
        DefaultLifecycleObserver.super.c(owner);
    }

    @Override
    public void e(@NonNull LifecycleOwner owner) {
        // Forwards to pauseAds.
        pauseAds();
    }

    @Override
    public void f(@NonNull LifecycleOwner owner) {
        DefaultLifecycleObserver.super.f(owner);
    }

    @Override
    public void g(@NonNull LifecycleOwner owner) {
        DefaultLifecycleObserver.super.g(owner);
    }
}
