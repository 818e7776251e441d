/*
 * Decides whether an interstitial or rewarded ad comes before a document action, then runs that
 * action once the ad finishes, fails, times out or is skipped. showAd and requestRewardedAd record
 * what should happen next in pendingAction and pendingAdType; runPendingAction and countAdView
 * carry it out and reset that field. As a lifecycle observer, it detaches its listener from the ad
 * controller on pause. On resume it reattaches the listener and consumes each event flag left on
 * the controller. The 5-second fallback runnables run on a main-looper handler and are removed on
 * failure or destroy.
 */
package ru.quavilio.basicpdfviewerreader.ads;

import android.app.Activity;
import android.net.ConnectivityManager;
import android.net.Network;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Toast;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import app.ads.AdController;
import app.ads.AdsManagerListener;
import app.ads.AdsManagerTask;
import app.dialog.AppSettings;
import app.library.ListPagerAdapter;
import app.ui.Toasts;
import app.ui.handlers.ActivityHolder2;
import app.ui.handlers.MainThreadTask;

import com.google.android.material.snackbar.Snackbar;

import ru.quavilio.basicpdfviewerreader.App;
import ru.quavilio.basicpdfviewerreader.R;
import ru.quavilio.basicpdfviewerreader.activity.MainActivity;
import ru.quavilio.basicpdfviewerreader.model.BookFile;

public class AdsManager implements DefaultLifecycleObserver {

    public final ActivityHolder2 host;
    public final AdController yandexHelper;
    /**
     * Holds the delayed fallback runnables, so they can later be cancelled by reference.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * When either flag is true, showAd skips the ad and runs the action at once.
     */
    public boolean openedFromView = false;
    public boolean proActivated = false;
    public int pendingAction = InterstitialType.NONE;
    public int pendingAdType = RewardedType.NONE;

    public final AdsManagerListener adListener = new AdsManagerListener(this);
    public final AdsManagerTask openDocRunnable = new AdsManagerTask(this, 0);
    public final AdsManagerTask closeDocRunnable = new AdsManagerTask(this, 1);

    public AdsManager(Activity activity, ActivityHolder2 host) {
        this.host = host;
        yandexHelper = new AdController(activity);

        // The listener is attached only when the controller has none; onResume repeats this check
        // after a pause.
        if (yandexHelper.host == null) {
            AdController.logEvent("Yandex Helper listener attached");
            yandexHelper.host = adListener;
        }
    }

    @Override
    public final void onResume(LifecycleOwner owner) {
        if (yandexHelper.host == null) {
            AdController.logEvent("Yandex Helper listener attached");
            yandexHelper.host = adListener;
        }

        AdController.logEvent("Yandex onResume");

        // Each flag is handled once and then cleared, so the same ad event is not replayed on a
        // later resume.
        if (yandexHelper.host != null) {
            if (yandexHelper.bannerView != null && yandexHelper.bannerPending) {
                yandexHelper.host.onBannerLoaded(yandexHelper.bannerView);
                AdController.logEvent("Yandex Banner showed");
                yandexHelper.bannerPending = false;
            }

            if (yandexHelper.interstitialPending) {
                yandexHelper.host.manager.runPendingAction();
                yandexHelper.interstitialPending = false;
            }

            // A failed interstitial cancels the open-document fallback, hides the progress view
            // and runs the action without an ad.
            if (yandexHelper.interstitialFailed) {
                AdsManager p = yandexHelper.host.manager;
                p.handler.removeCallbacks(p.openDocRunnable);
                p.host.hideProgress();
                p.runPendingAction();
                yandexHelper.interstitialFailed = false;
            }

            if (yandexHelper.interstitialReady) {
                yandexHelper.host.onInterstitialLoaded();
                yandexHelper.interstitialReady = false;
            }

            if (yandexHelper.rewardPending) {
                yandexHelper.host.manager.countAdView(true);
                yandexHelper.rewardPending = false;
            }

            // A failed rewarded ad cancels its fallback and is counted as not fully viewed, so no
            // reward is stored.
            if (yandexHelper.rewardedFailed) {
                AdsManager p = yandexHelper.host.manager;
                p.handler.removeCallbacks(p.closeDocRunnable);
                p.host.hideProgress();
                p.countAdView(false);
                yandexHelper.rewardedFailed = false;
            }

            if (yandexHelper.rewardedReady) {
                yandexHelper.host.onRewardedLoaded();
                yandexHelper.rewardedReady = false;
            }

            // The native callback fires only when an ad object exists and is also marked ready.
            if (yandexHelper.nativeAd != null) {
                if (yandexHelper.nativeReady) {
                    yandexHelper.host.onNativeLoaded();
                    yandexHelper.nativeReady = false;
                }
            }
        }
    }

    @Override
    public final void onCreate(LifecycleOwner owner) {
        AdController.logEvent("Yandex onCreate");
        // The controller holds the activity by reference that may be cleared; ads are initialised
        // only if the activity is still there.
        Activity activity = yandexHelper.activityRef.get();
        if (activity != null) {
            yandexHelper.initMobileAds(activity);
        }
    }

    @Override
    public final void onPause(LifecycleOwner owner) {
        AdController.logEvent("Yandex onPause");
        // While host is null the listener gets no callbacks; onResume reads what happened
        // meanwhile from the controller flags.
        if (yandexHelper.host != null) {
            AdController.logEvent("Yandex Helper listener detached");
            yandexHelper.host = null;
        }
    }

    @Override
    public final void onDestroy(LifecycleOwner owner) {
        yandexHelper.onDestroy();

        // Both fallbacks are removed so neither can run after the activity is destroyed.
        Handler h = this.handler;
        h.removeCallbacks(this.openDocRunnable);
        h.removeCallbacks(this.closeDocRunnable);
    }

    public final void showAd(@InterstitialType int adType, boolean timerStart) {
        // Stored first so runPendingAction knows which action to run, whether it is called here,
        // from the fallback runnable or from onResume.
        pendingAction = adType;

        if (proActivated || openedFromView) {
            runPendingAction();
            return;
        }

        ConnectivityManager cm = (ConnectivityManager) App.instance.getSystemService("connectivity");
        Network activeNetwork = cm.getActiveNetwork();

        // Connected means an active network whose capabilities can be read; without that, the
        // action runs immediately with no ad.
        boolean isNetworkConnected = (activeNetwork != null) && (cm.getNetworkCapabilities(activeNetwork) != null);

        if (!isNetworkConnected) {
            runPendingAction();
            return;
        }

        // No live activity or no loaded interstitial: with timerStart, the wait view is shown,
        // loading starts and the fallback is armed; without timerStart, the action runs at once.
        if (yandexHelper.activityRef.get() == null || yandexHelper.interstitialAd == null) {
            if (timerStart) {
                MainActivity a = host.activity;
                if (!a.isFinishing()) {
                    a.pleaseWaitView.setVisibility(View.VISIBLE);
                    // The scan snackbar is dismissed so it does not stay over the wait view.
                    Snackbar snackbar = a.scanSnackbar;
                    if (snackbar != null) {
                        snackbar.dismiss();
                    }
                }

                yandexHelper.loadInterstitial();
                // Give up waiting for the interstitial after 5 seconds
                handler.postDelayed(openDocRunnable, 5000);
            } else {
                runPendingAction();
            }
        } else {
            yandexHelper.showInterstitial();
        }
    }

    public final void runPendingAction() {
        int action = pendingAction;
        MainActivity a = host.activity;

        // A finishing activity is left alone, but pendingAction is still reset at the end.
        if (!a.isFinishing()) {
            switch (action) {
                case InterstitialType.OPEN_DOC:
                    // Opens the book chosen earlier at its saved position, then clears both so the
                    // book is not opened a second time.
                    if (a.currentBook != null) {
                        a.openViewer();
                        a.pdfViewer.openBook(a.pendingPosition, a.currentBook);
                        a.currentBook = null;
                        a.pendingPosition = 0;
                    }
                    break;

                case InterstitialType.CLOSE_DOC:
                    String sha1;

                    // The closed book is no longer stored as the last one opened.
                    AppSettings.getInstance().remove("PREF_LAST_OPEN_BOOK");

                    BookFile bf = a.pdfViewer.getBookFile();

                    // Return target: a widget launch refreshes storage. A viewer opened from the
                    // detail screen returns to that book's detail, or to the main screen when
                    // either book is null. Otherwise it goes home or to the access screen,
                    // depending on storage permission.
                    if (a.fromWidget) {
                        a.fromWidget = false;
                        a.refreshStorage();
                    } else if (a.viewerFromDetail) {
                        a.viewState = 9;
                        a.updateViewVisibility();
                        a.updateTitleView();

                        if (a.detailBook != null) {
                            if (bf != null) {
                                a.showBookDetail(bf);
                            } else {
                                a.showMainScreen();
                            }
                        } else {
                            a.showMainScreen();
                        }
                    } else if (a.hasStoragePermission) {
                        a.showHomeScreen();
                    } else {
                        a.showAccessScreen();
                    }

                    a.viewerFromDetail = false;

                    // The book's reading progress is refreshed by sha1 in all three sorted
                    // sections of the pager.
                    if (bf != null) {
                        sha1 = bf.getSha1();

                        ListPagerAdapter adapter = a.pagerAdapter;
                        adapter.nameSection.refreshProgress(sha1);
                        adapter.dateSection.refreshProgress(sha1);
                        adapter.sizeSection.refreshProgress(sha1);
                    }

                    // Book info is saved before the viewer is reset.
                    a.pdfViewer.saveBookInfo();
                    a.pdfViewer.reset();
                    break;
            }
        }

        pendingAction = InterstitialType.NONE;
    }

    public final void requestRewardedAd() {
        boolean noConnection;
        // Set before the connectivity check; countAdView only stores a reward while this equals
        // AD_VIEW_COUNTER.
        pendingAdType = RewardedType.AD_VIEW_COUNTER;

        ConnectivityManager cm = (ConnectivityManager) App.instance.getSystemService("connectivity");
        Network activeNetwork = cm.getActiveNetwork();
        noConnection = activeNetwork == null || cm.getNetworkCapabilities(activeNetwork) == null;

        // With no connection the user gets a toast, and no ad or fallback is started.
        if (noConnection) {
            MainActivity a = host.activity;
            if (!a.isFinishing()) {
                Toasts.show(a, R.string.internet_not_available, Toast.LENGTH_LONG);
            }
            return;
        }

        if (yandexHelper.activityRef.get() == null || yandexHelper.rewardedAd == null) {
            MainActivity a = host.activity;

            if (!a.isFinishing()) {
                a.pleaseWaitView.setVisibility(View.VISIBLE);
                Snackbar snackbar = a.scanSnackbar;
                if (snackbar != null) {
                    snackbar.dismiss();
                }
            }

            // closeDocRunnable is the timeout for the rewarded ad; onResume removes it when that
            // ad fails.
            yandexHelper.loadRewarded(true);
            // Give up waiting for the rewarded ad after 5 seconds
            handler.postDelayed(closeDocRunnable, 5000);
        } else {
            yandexHelper.showRewarded();
        }
    }

    public final void countAdView(boolean fullyViewed) {
        int typeReward = pendingAdType;
        MainActivity a = host.activity;

        if (!a.isFinishing()) {
            // Only a fully viewed counter ad increments the stored count: a stored 4 becomes 5,
            // and "5" is posted to the activity task 500 ms later.
            if (typeReward == RewardedType.AD_VIEW_COUNTER) {
                if (fullyViewed) {
                    int counter = AppSettings.getInstance().preferences.getInt("PREF_AD_VIEW_COUNTER", 0) + 1;

                    AppSettings.getInstance().putInt(counter, "PREF_AD_VIEW_COUNTER");

                    String num = String.valueOf(counter);

                    new Handler(Looper.getMainLooper()).postDelayed(new MainThreadTask(a, 10, num), 500);
                }
            }
        }
        // Reset on every path, so a later callback cannot count the same request again.
        pendingAdType = RewardedType.NONE;
    }

    @Override
    public final void onStart(LifecycleOwner owner) {
    }

    @Override
    public final void onStop(LifecycleOwner owner) {
    }
}
