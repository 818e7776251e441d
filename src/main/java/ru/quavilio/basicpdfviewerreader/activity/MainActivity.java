/*
 * Runs the whole main screen as one activity: the integer viewState (0 lists, 1 settings, 2 folder
 * filter, 3 about, 4 viewer, 5 pro offer, 6 permission, 7 onboarding, 8 profile, 9 book detail)
 * picks which stacked layout is visible. onCreate binds every view, wires numbered listener
 * objects back to this activity, builds the ad, billing and update objects, then restores a saved
 * viewState or starts with onboarding or restoreLastState. Every screen change sets viewState and
 * then calls updateViewVisibility and updateTitleView, and handleBack walks those states backward.
 * Storage permission gates scanning: refreshStorage and checkLaunchIntent either scan and handle
 * the launch intent or park it in pendingIntent until onPermissionChecked runs. onResume
 * reattaches listeners and starts a book scan, while onPause and onDestroy detach them and persist
 * the book lists and the last open book.
 */
package ru.quavilio.basicpdfviewerreader.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.StatFs;
import android.os.storage.StorageManager;
import android.text.Editable;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.android.billingclient.api.BillingClient;

import com.google.android.material.materialswitch.MaterialSwitch;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;

import io.github.obriza.debuglogger.DebugLogger;

import logger.Logger;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.lang.ref.WeakReference;
import java.lang.reflect.Array;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import app.ui.Toasts;
import app.ui.handlers.ActivityCallbacks;
import app.ui.handlers.ActivityHolder;
import app.ui.handlers.ActivityHolder2;
import app.ui.handlers.AnimationVisibilityListener;
import app.ui.handlers.BookDetailClickListener;
import app.ui.handlers.BookListViewModel;
import app.ui.handlers.FilterExtensionsClickListener;
import app.ui.handlers.ListPageCallback;
import app.ui.handlers.MainActivityClickListener;
import app.ui.handlers.MainActivityTask;
import app.ui.handlers.MainBackCallback;
import app.ui.handlers.MainThreadTask;
import app.ui.handlers.MenuClickListener;
import app.ui.handlers.PageSelectClickListener;
import app.ui.handlers.PlanSelectListener;
import app.ui.handlers.PrefToggleClickListener;
import app.ui.handlers.PurchaseClickListener;
import app.ui.handlers.SearchWatcher;
import app.ui.handlers.SetTextAnimationListener;
import app.ui.handlers.SettingsSwitchSync;
import app.ui.handlers.SoftKeyboardFocusListener;
import app.ui.handlers.StartListClickListener;
import app.ui.handlers.StartListPopupClickListener;

import app.library.BookFileAdapter;
import app.library.ExcludedFolderAdapter;
import app.library.ListPagerAdapter;

import layouts.LayoutBinding;
import panels.BookmarksBinding;
import viewer.ViewerPresenter;

import app.scan.ScanState;

import app.dialog.AppSettings;
import app.dialog.DialogManager;

import app.pdfdownload.PdfOpener;
import app.pdfdownload.PdfViewHost;

import billing.BillingManager;

import ru.quavilio.basicpdfviewerreader.App;
import ru.quavilio.basicpdfviewerreader.R;
import ru.quavilio.basicpdfviewerreader.ads.AdsManager;
import ru.quavilio.basicpdfviewerreader.ads.InterstitialType;
import ru.quavilio.basicpdfviewerreader.customviews.CustomSnackbar;
import ru.quavilio.basicpdfviewerreader.customviews.PdfViewer;
import ru.quavilio.basicpdfviewerreader.model.BookFile;
import ru.quavilio.basicpdfviewerreader.model.ScannedFile;
import ru.quavilio.basicpdfviewerreader.model.StorageBean;

import app.files.task.CacheShareTask;
import app.files.task.CopyState;
import app.files.task.CopyFileTask;
import app.files.task.FileListState;
import app.files.task.FileScanner;
import app.files.task.MediaScanTask;
import app.files.task.ScanBooksTask;
import app.files.task.ShareState;

import app.storage.PathFilter;

import app.util.FileUtils;

import app.image.ImageLoader;

import work.BackgroundExecutor;

public class MainActivity extends AppCompatActivity implements PdfViewHost {

    public static final int defaultFlags;

    /**
     * Holds the three list adapters (filesAdapter, favoritesAdapter, extraAdapter) and the pages
     * list whose entry 2 is added or removed by refreshAdapters according to the pro flag.
     */
    public ListPagerAdapter pagerAdapter;
    /**
     * Replaced on every onResume; its callback is cleared first in onResume and in onDestroy so a
     * scan started by an earlier resume no longer reports to this activity.
     */
    public ScanState scanState;
    /**
     * Owns allBooks, recentBooks and favoriteBooks; onPause writes all three to AppSettings under
     * list indices 0, 1 and 2.
     */
    public BookListViewModel viewModel;
    public ViewPager2 viewPager;
    public RecyclerView filterRecycler;
    public TextView titleText;
    public TabLayout tabLayout;
    public TextView weekPriceText;
    public ScrollView menuContainer;
    public TextView yearPriceText;
    public View menuBackground;
    public TextView oneTimePriceText;
    public LinearLayout searchToolbar;
    public AdsManager adsManager;
    /**
     * Rebuilt by every scanStorage call; the previous instance has its listener nulled and its
     * context reference cleared before the new one is made.
     */
    public FileScanner storageHelper;
    public EditText searchField;
    public TextView donate1Text;
    public View mainToolbar;
    public TextView donate5Text;
    public View premiumWeekButton;
    public TextView donate10Text;
    public View premiumYearButton;
    public TextView donate20Text;
    public View premiumOneTimeButton;
    public TextView adViewCounterText;
    public LinearLayout adContainer;
    public TextView donate1CounterText;
    public ScrollView nativeAdContainer;
    public TextView donate5CounterText;
    public View mainLayout;
    public TextView donate10CounterText;
    public View settingsLayout;
    public TextView donate20CounterText;
    public View filterLayout;
    public TextView profileBuyText;
    public View aboutLayout;
    public View adCounterButton;
    public View appToolbar;
    public View premiumToolbarButton;
    public View sharePlaceholder;
    public TextView featuresTitleText;
    public View permissionLayout;
    public TextView statusTitleText;
    public View onboardingLayout;
    public TextView statusText;
    public View includePro;
    public View profileBuyButton;
    public View profileLayout;
    public TextView thanksText;
    public View pleaseWaitView;
    public TextView totalBooksText;
    public View bookDetailLayout;
    public TextView openBooksText;
    public ImageView toolbarMenuIcon;
    public TextView totalFavoritesText;
    public ImageView toolbarBackIcon;
    public TextView latestBookText;
    public ImageView toolbarSiteIcon;
    public ImageView onboardingLogo;
    public ImageView toolbarSearchIcon;
    public TextView startListVariantText;
    public ImageView toolbarProIcon;
    /**
     * Together with pendingPosition, holds the book and page chosen in openBook while the ad call
     * with code 0 is made; nothing in this class reads them back.
     */
    public BookFile currentBook;
    public ImageView premiumWeekIcon;
    public int pendingPosition;
    public ImageView premiumYearIcon;
    /**
     * Shown only while isMainTabVisible holds; updateViewVisibility, showMenu and hideMenu hide or
     * reshow it as the screen changes.
     */
    public Snackbar scanSnackbar;
    public ImageView premiumOneTimeIcon;
    public LinearLayout pathsContainer;
    public TextView fileInfoDescText;
    public TextView filePathText;
    public ImageView fileInfoIcon;
    public TextView fileInfoText;
    public ProgressBar progressBar;
    public TextView filenameText;
    public PdfViewer pdfViewer;
    public ConstraintLayout mainView;
    public AppUpdateManager updateManager;
    public TextView sha1Text;
    public CustomSnackbar customSnackbar;
    public LinearLayout bookDetailReadButton;
    public DebugLogger debugLogger;

    // --- View state ---
    public int viewState = 0;
    public int debugTapCount = 0;
    /**
     * Where the pro screen was opened from, read by leavePro when it is left: 1 leads to
     * restoreLastState, 3 to the profile (state 8), anything else to home or the permission
     * screen.
     */
    public int proFrom = 0;
    /**
     * The state to go back to from the profile; -1 means none, and handleBack resets it to -1
     * after each use.
     */
    public int profileFrom = -1;
    /**
     * Set when the activity was started to show one file (a VIEW intent or widget book); in that
     * mode back closes the activity instead of walking the screens, and the value is copied into
     * adsManager.openedFromView.
     */
    public boolean openedFromViewer = false;
    /**
     * True only between showDownloading and onFileDownloaded; onFileDownloaded re-enables the
     * toolbar only when it is set.
     */
    public boolean downloading = false;
    /**
     * Refreshed in onCreate, onResume and onPermissionChecked; the screens pick between home and
     * the permission screen with it.
     */
    public boolean hasStoragePermission = false;

    /**
     * Gets this activity as listener in onResume and loses it in onPause; its fields are reset in
     * the constructor, with pendingProgress -1 matching the indeterminate value in
     * setDownloadProgress.
     */
    public final PdfOpener filePicker;
    /**
     * A launch intent kept while storage permission is missing; onPermissionChecked handles it
     * once permission is granted and then clears it.
     */
    public Intent pendingIntent;
    /**
     * Its listener is shareListener; onPause clears it, and onResume sets it again and
     * delivers the pending result when resultPending is set.
     */
    public ShareState shareTask;
    /**
     * Tab touchables disabled by showSearch; closeSearch enables exactly these views again.
     */
    public final ArrayList disabledViews;
    public boolean fromWidget;
    public BillingManager billingManager;
    public FileListState fileTask;
    /**
     * The book shown on the detail screen; saved in onSaveInstanceState under state 9 and cleared
     * by resetBookDetail.
     */
    public BookFile detailBook;
    /**
     * The book (sha1) and file to copy, consumed by request code 103 in onActivityResult and
     * cleared right after the copy task is started.
     */
    public String pendingCopySha1;
    public String pendingCopyPath;
    public boolean viewerFromDetail;
    /**
     * The current copy task; a new one replaces it in request 103 after the old one's listener
     * is nulled, and onDestroy detaches it the same way.
     */
    public CopyState fileCopyTask;
    public final ActivityResultLauncher settingsLauncher;
    public final ActivityResultLauncher allFilesAccessLauncher;
    public final ActivityResultLauncher filePickLauncher;
    public final ActivityResultLauncher storagePermissionLauncher;
    public final ActivityResultLauncher updateFlowLauncher;
    /**
     * Added to the back dispatcher in onCreate, so it must exist before onCreate runs, which the
     * constructor ensures.
     */
    public final MainBackCallback backPressedCallback;
    public final ActivityHolder2 billingListener;
    public final ActivityHolder2 adListener;
    public final ActivityHolder2 shareListener;
    public final SearchWatcher searchWatcher;
    public final ActivityHolder updateListener;
    public final ActivityHolder2 storageListener;

    static {
        // Always 0; the static block is the only assignment.
        defaultFlags = 0;
    }

    public MainActivity() {
        // Creates the opener with all download flags off and pendingProgress -1 before any intent
        // is handled.
        PdfOpener opener = new PdfOpener();
        opener.isDriveFile = false;
        opener.isDownloadsFile = false;
        opener.isUnknownProvider = false;
        opener.isCopyStarted = false;
        opener.isCopyFinished = false;
        opener.pendingUri = null;
        opener.pendingProgress = -1;
        filePicker = opener;
        pendingIntent = null;
        shareTask = null;
        disabledViews = new ArrayList<>();
        fromWidget = false;
        billingManager = null;
        fileTask = null;
        detailBook = null;
        pendingCopySha1 = null;
        pendingCopyPath = null;
        viewerFromDetail = false;
        fileCopyTask = null;
        // The five result launchers are created in the constructor, before onCreate, each with an
        // ActivityCallbacks whose code 0 to 4 tells the callbacks which result it is; the
        // two permission ones are later passed to the permission dialog.
        filePickLauncher = registerForActivityResult(new ActivityResultContracts.OpenDocument(), new ActivityCallbacks(this, 0));
        allFilesAccessLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityCallbacks(this, 1));
        settingsLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityCallbacks(this, 2));
        storagePermissionLauncher = registerForActivityResult(new ActivityResultContracts.RequestPermission(), new ActivityCallbacks(this, 3));
        updateFlowLauncher = registerForActivityResult(new ActivityResultContracts.StartIntentSenderForResult(), new ActivityCallbacks(this, 4));
        backPressedCallback = new MainBackCallback(2, this, true);
        // Each ActivityHolder2 carries a distinct code (2 billing, 3 ads, 4 pdf info, 5 storage
        // dialog) so one holder class can route different callbacks back to this activity.
        billingListener = new ActivityHolder2(this, 2);
        adListener = new ActivityHolder2(this, 3);
        shareListener = new ActivityHolder2(this, 4);
        searchWatcher = new SearchWatcher(this, 1);
        updateListener = new ActivityHolder(this);
        storageListener = new ActivityHolder2(this, 5);
    }

    public static boolean isAppIntent(Intent intent) {
        // Only the VIEW action and the two app-specific actions count; an intent with no action,
        // including one already handled by handleIntent, which clears its action, returns false.
        String action = intent.getAction();
        if (action == null) {
            return false;
        }
        return action.equals("android.intent.action.VIEW")
                || action.equals("ru.quavilio.basicpdfviewerreader.ACTION_OPEN_WIDGET_BOOK")
                || action.equals("ru.quavilio.basicpdfviewerreader.ACTION_REFRESH_ACTIVITY");
    }

    public static void toggleNightMode() {
        // Flips the stored NIGHT_MODE flag (default false) and passes 2 when it is now on and 1
        // when off to AppCompatDelegate.setDefaultNightMode.
        boolean nightMode = !AppSettings.getInstance().preferences.getBoolean("NIGHT_MODE", false);
        AppSettings.getInstance().putBoolean("NIGHT_MODE", nightMode);
        AppCompatDelegate.setDefaultNightMode(nightMode ? 2 : 1);
    }

    public static void showScanSnackbar(MainActivity activity) {
        // The new object is stored in scanSnackbar before it is anchored, so other methods can
        // hide or show it while anchoring runs.
        Snackbar snackbar = Snackbar.make(activity.mainView, R.string.scanning_files, Snackbar.LENGTH_INDEFINITE);
        activity.scanSnackbar = snackbar;
        snackbar.setAnchorView(activity.tabLayout);
        // It is shown at once only when the first list tab is on screen; otherwise
        // updateViewVisibility or hideMenu shows it later.
        if (activity.isMainTabVisible()) {
            activity.scanSnackbar.show();
        }
    }

    public static void deactivatePro(MainActivity activity) {
        // Nothing changes while debugPurchases is set; otherwise the pro flag and the purchased SKU
        // list are cleared and persisted.
        if (!AppSettings.getInstance().debugPurchases) {
            AppSettings settings = AppSettings.getInstance();
            settings.proActivated = false;
            settings.putBoolean("PREF_PRO_ACTIVATED", Boolean.FALSE);
            AppSettings settings2 = AppSettings.getInstance();
            settings2.purchasedSkus.clear();
            settings2.persistPurchases();
            // The view update is posted with runOnUiThread, so this static method can be called
            // from a background thread.
            activity.runOnUiThread(new MainActivityTask(activity, 5));
        }
    }

    /**
     * On the first run, adds the "Android" folder of external storage to the scan folders list if it is empty.
     */
    public static void addDefaultStorageFolder() {
        // Runs only while FIRST_RUN is still true (the default when the key is missing), so the
        // folder is added at most once.
        if (!AppSettings.getInstance().preferences.getBoolean("FIRST_RUN", true)) {
            return;
        }

        // A copy of excludedFolders is checked for emptiness; a user who already has folders keeps
        // them unchanged.
        if (new ArrayList<>(AppSettings.getInstance().excludedFolders).isEmpty()) {
            File externalStorage = Environment.getExternalStorageDirectory();
            if (externalStorage != null) {
                // listFiles can return null for an unreadable directory, which just skips the
                // search.
                File[] files = externalStorage.listFiles();
                if (files != null) {
                    for (File file : files) {
                        if (file.isDirectory() && file.getName().equals("Android")) {
                            AppSettings settings = AppSettings.getInstance();
                            String folderPath = file.getAbsolutePath();
                            ArrayList excludedFolders = settings.excludedFolders;
                            // The loop stops at the first directory named exactly "Android",
                            // whether or not it was already in the list.
                            if (excludedFolders.contains(folderPath)) {
                                break;
                            }
                            excludedFolders.add(folderPath);
                            settings.persistFolders();
                            break;
                        }
                    }
                }
            }
        }

        // FIRST_RUN is cleared even when no folder was found, making this a one-shot step.
        AppSettings.getInstance().putBoolean("FIRST_RUN", Boolean.FALSE);
    }

    public final void showBookDetail(BookFile book) {
        // Clearing first removes the previous book's path rows and click listener before the new
        // data is filled in.
        resetBookDetail();
        // detailBook holds the result of BookFile.copy; updateBookDetail and the read button's
        // listener work from this field.
        BookFile copiedBook = detailBook = BookFile.copy(book);
        filenameText.setText(copiedBook.getFilename());
        filePathText.setText(detailBook.getFirstPath());
        String sha1Line = "SHA-1: " + detailBook.getSha1();
        sha1Text.setText(sha1Line);
        bookDetailReadButton.setOnClickListener(new MenuClickListener(this, 3));
        updateBookDetail();
    }

    // --- Profile counts ---
    public final void updateProfileCounts() {
        // Premium texts are refreshed first so the profile shows the current purchase state along
        // with the counts.
        updatePremiumStatus();

        int openedBooks = AppSettings.getInstance().preferences.getInt("PREF_BOOKS_OPEN_COUNT", 0);
        // Totals come from the live adapters, so the count matches what the lists currently show;
        // for 12 files the line reads the total_books label followed by " 12".
        int totalBooks = pagerAdapter.nameSection.getItemCount();
        int totalFavorites = pagerAdapter.dateSection.getItemCount();
        String latestBookTitle = AppSettings.getInstance().preferences.getString("PREF_LATEST_BOOK_TITLE", null);

        totalBooksText.setText(String.format(Locale.getDefault(), "%s %d",
                getString(R.string.total_books), Integer.valueOf(totalBooks)));
        openBooksText.setText(String.format(Locale.getDefault(), "%s %d",
                getString(R.string.books_open), Integer.valueOf(openedBooks)));
        totalFavoritesText.setText(String.format(Locale.getDefault(), "%s %d",
                getString(R.string.favorite_books), Integer.valueOf(totalFavorites)));

        // Without a stored PREF_LATEST_BOOK_TITLE the latest-book line is hidden instead of
        // showing an empty title.
        if (latestBookTitle != null) {
            latestBookText.setVisibility(View.VISIBLE);
            latestBookText.setText(String.format(Locale.getDefault(), "%s %s",
                    getString(R.string.latest_book), latestBookTitle));
        } else {
            latestBookText.setVisibility(View.GONE);
        }
    }

    public final void showCustomSnackbar() {
        // The snackbar starts invisible and at zero scale, then grows and fades in together over
        // 300 ms.
        customSnackbar.setVisibility(View.VISIBLE);
        customSnackbar.setAlpha(0.0F);
        customSnackbar.setScaleX(0.0F);
        customSnackbar.setScaleY(0.0F);
        customSnackbar.animate()
                .alpha(1.0F)
                .scaleX(1.0F)
                .scaleY(1.0F)
                .setDuration(300L)
                .start();
    }

    // --- Screen helpers ---
    public final void showMainScreen() {
        // Detail fields are cleared before leaving so a later detail screen never shows stale
        // paths.
        resetBookDetail();
        if (hasStoragePermission) {
            showHomeScreen();
        } else {
            showAccessScreen();
        }
    }

    // --- Onboarding ---
    public final void finishOnboarding() {
        // Clearing the flag makes later fresh launches in onCreate skip onboarding.
        AppSettings.getInstance().putBoolean("PREF_SHOW_ONBOARDING", Boolean.FALSE);
        if (!AppSettings.getInstance().proActivated) {
            // Without pro the pro offer is shown with origin 1; leaving it runs leavePro,
            // which calls restoreLastState, so both branches end in the same place.
            showPro(1);
        } else {
            restoreLastState();
        }
    }

    // --- Book opening ---
    public final void openBook(BookFile book, int page, boolean fromDetail) {
        viewerFromDetail = fromDetail;
        BookListViewModel model = viewModel;
        // Keeps recentBooks as a most-recent-first list of at most 10: the book is removed
        // wherever it was (by equals) and reinserted at the front. With 10 entries and a new book,
        // the list grows to 11 and the last one is dropped; a book already at position 5 just
        // moves to 0.
        ArrayList recentBooks = model.recentBooks;
        recentBooks.remove(book);
        recentBooks.add(0, book);
        if (recentBooks.size() > 10) {
            recentBooks.remove(recentBooks.size() - 1);
        }
        // The trimmed list is published and saved right away, not only in onPause.
        model.publish(1, recentBooks);
        AppSettings.getInstance().saveBooks(1, recentBooks);
        FileUtils.updateWidgets();

        // When launched to show a single file the viewer opens at once; otherwise the book and
        // page are parked in fields and the ad call is made with code 0.
        if (openedFromViewer) {
            openViewer();
            pdfViewer.openBook(page, book);
        } else {
            currentBook = book;
            pendingPosition = page;
            adsManager.showAd(InterstitialType.OPEN_DOC, true);
        }
    }

    // --- Pro mode handling ---
    public final void leavePro() {
        // Code 1 means the pro screen came from onboarding or launch, 3 from the profile; any
        // other origin returns to home or the permission screen depending on permission.
        int from = proFrom;
        if (from == 1) {
            restoreLastState();
        } else if (from == 3) {
            viewState = 8;
            updateViewVisibility();
        } else if (hasStoragePermission) {
            showHomeScreen();
        } else {
            showAccessScreen();
        }
    }

    // --- Permission check receiver ---
    public final void onPermissionChecked() {
        // The permission result is stored and tested in the same step; on grant the home screen is
        // shown, the default folder added and storage scanned before the deferred intent is
        // handled.
        if (hasStoragePermission = PathFilter.hasStoragePermission(this)) {
            showHomeScreen();
            addDefaultStorageFolder();
            scanStorage();

            Intent deferredIntent = this.pendingIntent;
            if (deferredIntent != null) {
                handleIntent(deferredIntent);
                // The intent is cleared after handling so a later permission check does not replay
                // it.
                this.pendingIntent = null;
            }
        } else {
            // Without permission only Toasts.show is called with the error string; the current screen is
            // left as it is.
            Toasts.show(this, R.string.err_permission_not_granted, Toast.LENGTH_SHORT);
        }
    }

    public final void showSearch() {
        // Ignored while the pager is being dragged (ViewPager2 scroll state 1), so search never
        // starts mid-swipe.
        if (viewPager.getScrollState() == 1) {
            return;
        }
        mainToolbar.setVisibility(View.GONE);
        searchToolbar.setVisibility(View.VISIBLE);
        searchField.addTextChangedListener(searchWatcher);
        searchField.requestFocus();
        // Swiping and tab touches are turned off so the search stays on the current tab; the
        // disabled tab views are recorded so closeSearch can turn exactly those back on.
        viewPager.setUserInputEnabled(false);
        ArrayList views = disabledViews;
        views.clear();
        views.addAll(tabLayout.getTouchables());
        for (View view : (ArrayList<View>) views) {
            view.setEnabled(false);
        }
    }

    // --- Screen transitions ---
    public final void handleIntent(Intent intent) {
        String action = intent.getAction();
        if (action == null) {
            return;
        }
        // The action is cleared before dispatch, so isAppIntent returns false for this intent
        // afterward and refreshStorage or checkLaunchIntent never handle it twice.
        intent.setAction(null);
        switch (action) {
            case "android.intent.action.VIEW": {
                // A VIEW intent without data is rejected with the open-file error and nothing else
                // changes.
                if (intent.getData() == null) {
                    Toasts.show(this, R.string.error_open_file, Toast.LENGTH_LONG);
                    break;
                }
                Uri uri = intent.getData();
                String mimeType = intent.getType();
                // Both this activity and the ads manager are marked as opened from a view, so back
                // later finishes the activity and ad requests are skipped.
                openedFromViewer = true;
                adsManager.openedFromView = true;
                fromWidget = true;
                // The URI and MIME type go to filePicker, which was given this activity as
                // listener in onResume.
                filePicker.openUri(this, uri, mimeType);
                intent.setAction(null);
                break;
            }
            case "ru.quavilio.basicpdfviewerreader.ACTION_OPEN_WIDGET_BOOK": {
                // The widget book is read with getSerializableExtra under EXTRA_WIDGET_BOOK. A
                // missing book ends handling without changing any flag.
                BookFile widgetBook = (BookFile) intent.getSerializableExtra("EXTRA_WIDGET_BOOK");
                if (widgetBook == null) {
                    break;
                }
                openedFromViewer = true;
                adsManager.openedFromView = true;
                fromWidget = true;
                openBook(widgetBook, 0, false);
                break;
            }
            case "ru.quavilio.basicpdfviewerreader.ACTION_REFRESH_ACTIVITY":
                // The refresh action returns to normal list mode: flags are cleared, an open
                // viewer saves its state and is reset, and storage is checked again.
                openedFromViewer = false;
                adsManager.openedFromView = false;
                if (viewState == 4) {
                    pdfViewer.saveBookInfo();
                    pdfViewer.reset();
                }
                refreshStorage();
                break;
            default:
                break;
        }
    }

    // --- Download callback ---
    public final void onFileDownloaded(String filePath, boolean success) {
        // The orientation lock set by showDownloading is released first, for both success and
        // failure.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        // Toolbar icons and the progress bar are restored only when a download screen was actually
        // shown.
        if (downloading) {
            downloading = false;
            showHomeScreen();
            updateTitleView();
            progressBar.setVisibility(View.GONE);
            toolbarSearchIcon.setEnabled(true);
            toolbarMenuIcon.setEnabled(true);
            toolbarSiteIcon.setEnabled(true);
            toolbarProIcon.setEnabled(true);
        }
        // A null path counts as failure even when success is true.
        if (success && filePath != null) {
            openFile(filePath);
        } else {
            Toasts.show(this, R.string.error_open_file, Toast.LENGTH_LONG);
        }
    }

    public final void setDownloadProgress(int percent) {
        // -1 means the size is unknown and switches the bar to indeterminate; any other value,
        // such as 42, switches back to determinate and sets 42.
        if (percent == -1) {
            progressBar.setIndeterminate(true);
        } else {
            if (progressBar.isIndeterminate()) {
                progressBar.setIndeterminate(false);
            }
            progressBar.setProgress(percent);
        }
    }

    public final void showDownloading() {
        int rotation;
        // API 30 and above read the rotation from the activity's display; older versions use the
        // window manager's default display.
        if (Build.VERSION.SDK_INT >= 30) {
            rotation = getDisplay().getRotation();
        } else {
            WindowManager windowManager = (WindowManager) getSystemService("window");
            rotation = windowManager.getDefaultDisplay().getRotation();
        }

        // Lock the current orientation while the file is downloading
        int targetOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        // Rotation 1 gives landscape, 2 reverse portrait, 3 reverse landscape, and 0 or any other
        // value keeps portrait, so the screen stays as the user holds it.
        switch (rotation) {
            case 1:
                targetOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
                break;
            case 2:
                targetOrientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT;
                break;
            case 3:
                targetOrientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
                break;
        }
        setRequestedOrientation(targetOrientation);

        downloading = true;
        titleText.setText(R.string.downloading_file);
        progressBar.setProgress(0);
        progressBar.setVisibility(View.VISIBLE);

        // The layouts are hidden directly while viewState keeps its old value; onFileDownloaded
        // calls showHomeScreen to bring the normal screens back.
        mainLayout.setVisibility(View.GONE);
        settingsLayout.setVisibility(View.GONE);
        filterLayout.setVisibility(View.GONE);
        pdfViewer.setVisibility(View.GONE);
        profileLayout.setVisibility(View.GONE);
        includePro.setVisibility(View.GONE);
        onboardingLayout.setVisibility(View.GONE);

        // Toolbar actions are disabled so no other screen can be opened while downloading;
        // onFileDownloaded enables them again.
        toolbarSearchIcon.setEnabled(false);
        toolbarProIcon.setEnabled(false);
        toolbarMenuIcon.setEnabled(false);
        toolbarSiteIcon.setEnabled(false);
    }

    public final void showHomeScreen() {
        viewState = 0;
        updateViewVisibility();
        updateTitleView();
        // The toolbar is made visible again explicitly because openViewer hides it.
        appToolbar.setVisibility(View.VISIBLE);
    }

    public final void showMenu(View menuContent) {
        // Measuring with unspecified specs gives the content's natural height, used below as the
        // slide-in distance.
        menuContent.measure(0, 0);
        menuBackground.setEnabled(true);
        menuContainer.removeAllViews();
        menuBackground.clearAnimation();
        menuContainer.clearAnimation();
        menuContainer.addView(menuContent);
        menuContainer.scrollTo(0, 0);
        // Both views start invisible before their animations; what they look like afterward is
        // left to the AnimationVisibilityListener instances with codes 3 and 2.
        menuContainer.setVisibility(View.INVISIBLE);
        menuBackground.setVisibility(View.INVISIBLE);

        Animation bgAlphaAnimation = new AlphaAnimation(0.0F, 1.0F);
        bgAlphaAnimation.setInterpolator(new LinearInterpolator());
        bgAlphaAnimation.setDuration(200L);
        // The menu slides up from its own measured height to its final spot while the background
        // fades in, both linear over 200 ms.
        Animation menuSlideAnimation = new TranslateAnimation(0.0F, 0.0F,
                menuContent.getMeasuredHeight(), 0.0F);
        menuSlideAnimation.setInterpolator(new LinearInterpolator());
        menuSlideAnimation.setDuration(200L);
        menuSlideAnimation.setAnimationListener(new AnimationVisibilityListener(this, 3));
        bgAlphaAnimation.setAnimationListener(new AnimationVisibilityListener(this, 2));

        menuContainer.startAnimation(menuSlideAnimation);
        menuBackground.startAnimation(bgAlphaAnimation);

        Snackbar snackbar = scanSnackbar;
        if (snackbar != null) {
            // scanSnackbar is dismissed while the menu is open; hideMenu shows it again when the
            // first list tab is visible.
            snackbar.dismiss();
        }
    }

    public final void showOnboarding() {
        viewState = 7;
        updateViewVisibility();
        updateTitleView();
        // The logo is decoded for half the screen width and height, so a large drawable is loaded
        // at a reduced size.
        Bitmap bitmap = FileUtils.decodeSampledBitmap(getResources(), R.drawable.onboarding_logo,
                Resources.getSystem().getDisplayMetrics().widthPixels / 2,
                Resources.getSystem().getDisplayMetrics().heightPixels / 2);
        onboardingLogo.setImageBitmap(bitmap);
    }

    public final void showAccessScreen() {
        viewState = 6;
        updateViewVisibility();
        updateTitleView();
        AdsManager manager = adsManager;
        // The native ad container is reached through adsManager.host.activity and emptied; a new
        // native ad is requested only when not opened from a view and not pro.
        MainActivity activity = manager.host.activity;
        activity.nativeAdContainer.setVisibility(View.GONE);
        activity.nativeAdContainer.removeAllViews();
        if (!manager.openedFromView && !manager.proActivated) {
            manager.yandexHelper.loadNative();
        }
    }

    public final void showPro(int from) {
        viewState = 5;
        updateViewVisibility();
        updateTitleView();
        // proFrom is stored after the layout switch; leavePro reads it when the pro
        // screen is left.
        this.proFrom = from;
        // Clicking the year plan button preselects it each time the pro screen opens.
        premiumYearButton.performClick();
        BillingManager billing = billingManager;
        HashMap prices = billing.buildPriceMap();
        // Prices reach updateProductPrices only while billing has a listener; onPause clears it
        // and onResume sets it again.
        ActivityHolder2 listener = billing.listener;
        if (listener != null) {
            listener.activity.updateProductPrices(prices);
        }
    }

    public final void openViewer() {
        // Without storage permission the viewer is never shown; the permission screen is shown
        // instead.
        if (!hasStoragePermission) {
            Toast.makeText(getApplicationContext(), R.string.err_permission_not_granted, Toast.LENGTH_LONG).show();
            showAccessScreen();
            return;
        }
        // Search is closed first so the pager and tabs are enabled again behind the viewer.
        closeSearch();
        viewState = 4;
        updateViewVisibility();
        appToolbar.setVisibility(View.GONE);
    }

    public final void closeViewer() {
        // Leaves the viewer the way back does, through the ad call with code 1, whose pending
        // action returns to the detail, home or permission screen and clears the viewer.
        adsManager.showAd(InterstitialType.CLOSE_DOC, false);
    }

    public final void showStartListPopup(LinearLayout anchorView) {
        // No popup is built while the activity is finishing.
        if (isFinishing()) {
            return;
        }

        View popupView = LayoutInflater.from(this).inflate(R.layout.popup_start_list, null, false);
        // Each required child is looked up in turn; the id of the first missing one is reported
        int missingId = R.id.btn_popup_start_files;
        View filesButton = ViewBindings.findChildViewById(popupView,
                R.id.btn_popup_start_files);
        if (filesButton != null) {
            missingId = R.id.btn_popup_start_recent;
            View recentButton = ViewBindings.findChildViewById(popupView,
                    R.id.btn_popup_start_recent);
            if (recentButton != null) {
                missingId = R.id.iv_popup_start_files;
                if (ViewBindings.findChildViewById(popupView,
                        R.id.iv_popup_start_files) != null) {
                    missingId = R.id.iv_popup_start_recent;
                    if (ViewBindings.findChildViewById(popupView,
                            R.id.iv_popup_start_recent) != null) {
                        ScrollView popupContent = (ScrollView) popupView;
                        // PREF_START_LIST defaults to 1; 0 marks the files button as selected and
                        // 1 the recent button.
                        int startList = AppSettings.getInstance().preferences.getInt("PREF_START_LIST", 1);
                        filesButton.setSelected(startList == 0);
                        recentButton.setSelected(startList == 1);

                        PopupWindow popup = FileUtils.createPopupWindow(this, anchorView, popupContent);
                        // A null popup from createPopupWindow ends the method with no listeners
                        // attached.
                        if (popup == null) {
                            return;
                        }

                        // The recent button gets StartListClickListener code 0 and the files
                        // button code 1.
                        recentButton.setOnClickListener(new StartListClickListener(this, popup, 0));
                        filesButton.setOnClickListener(new StartListClickListener(this, popup, 1));
                        return;
                    }
                }
            }
        }
        String resourceName = popupView.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    // --- Scanning ---
    public final void scanStorage() {
        // The previous scanner is detached before a new one is made, so a scan still running
        // cannot report through the old listener.
        FileScanner oldHelper = storageHelper;
        if (oldHelper != null) {
            oldHelper.listener = null;
            oldHelper.contextRef.clear();
            storageHelper = null;
        }

        FileScanner scanner = new FileScanner(this, App.background, App.mainThread);
        this.storageHelper = scanner;
        scanner.listener = new ActivityHolder2(this, 1);
        // Volumes are listed only when the scanner's context reference is still set; otherwise no
        // paths are added and the scan task below is still submitted.
        Context context = (Context) scanner.contextRef.get();
        if (context != null) {
            StorageManager storageManager = (StorageManager) context.getSystemService("storage");
            List storageVolumes;

            try {
                // getVolumeList and the StorageVolume getters are looked up by reflection; any
                // failure in this block leaves storageVolumes null and falls back to the external
                // storage directory.
                Method getVolumeList = storageManager.getClass().getMethod("getVolumeList");
                Class<?> storageVolumeClass = Class.forName("android.os.storage.StorageVolume");
                Method getPath = storageVolumeClass.getMethod("getPath");
                Method isRemovable = storageVolumeClass.getMethod("isRemovable");

                Method getState;
                // getState is optional; when it is missing, each volume's state comes from
                // Environment.getStorageState for its path.
                try {
                    getState = storageVolumeClass.getMethod("getState");
                } catch (NoSuchMethodException e) {
                    getState = null;
                }

                Object volumes = getVolumeList.invoke(storageManager);
                int volumeCount = Array.getLength(volumes);
                ArrayList volumeList = new ArrayList<>();

                for (int i = 0; i < volumeCount; i++) {
                    Object volume = Array.get(volumes, i);
                    String path = (String) getPath.invoke(volume);
                    boolean removable = (Boolean) isRemovable.invoke(volume);
                    String state;

                    if (getState != null) {
                        state = (String) getState.invoke(volume);
                    } else {
                        state = Environment.getStorageState(new File(path));
                    }

                    // Only a volume whose state equals "mounted" is measured; others keep 0 for
                    // both sizes.
                    boolean mounted = "mounted".equals(state);
                    long availableSize = 0L;
                    long totalSize = 0L;

                    if (mounted) {
                        try {
                            StatFs stat = new StatFs(path);
                            // Total size is block size times block count; 4096-byte blocks times
                            // 1,000,000 blocks gives 4,096,000,000 bytes. A StatFs failure sets it
                            // to 0.
                            totalSize = stat.getBlockSizeLong() * stat.getBlockCountLong();
                        } catch (Exception e) {
                            totalSize = 0L;
                        }
                        try {
                            StatFs stat = new StatFs(path);
                            long blockSize = stat.getBlockSizeLong();
                            // Available size is the available block count times the block size; a
                            // failure leaves it at 0.
                            availableSize = stat.getAvailableBlocksLong() * blockSize;
                        } catch (Exception e) {
                        }
                    }

                    // Each volume's path, removable flag, state and sizes are logged, with sizes
                    // also passed through PathFilter.formatSize.
                    String totalStr = PathFilter.formatSize(totalSize);
                    Log.e("b", "path==" + path + " ,removable==" + removable +
                            ",state==" + state +
                            ",total size==" + totalSize + "(" + totalStr + ")" +
                            ",availale size==" + availableSize + "("
                            + PathFilter.formatSize(availableSize) + ")");

                    // Each volume becomes a StorageBean; only its path is used below, as a scan
                    // root.
                    StorageBean bean = new StorageBean();
                    bean.setAvailableSize(availableSize);
                    bean.setTotalSize(totalSize);
                    bean.setMounted(state);
                    bean.setPath(path);
                    bean.setRemovable(removable);
                    volumeList.add(bean);
                }
                storageVolumes = volumeList;
            } catch (Exception e) {
                storageVolumes = null;
            }

            ArrayList paths = scanner.pending;
            // Every listed volume's path is added; with no volumes, or after a reflection failure,
            // the external storage directory is the only root.
            if (storageVolumes != null && !storageVolumes.isEmpty()) {
                for (StorageBean bean : (List<StorageBean>) storageVolumes) {
                    paths.add(bean.getPath());
                }
            } else {
                paths.add(Environment.getExternalStorageDirectory().getAbsolutePath());
            }
        }

        MediaScanTask scanTask = new MediaScanTask(scanner, 0);
        // The scan runs as a MediaScanTask with code 0 submitted to the scanner's executor; its
        // results return through the ActivityHolder2 with code 1.
        scanner.background.execute(scanTask);
    }

    public final void startShareTask(String filePath) {
        ShareState oldTask = this.shareTask;
        // Clearing the old task's listener field stops a late result from an earlier file reaching
        // this activity.
        if (oldTask != null) {
            oldTask.listener = null;
        }
        (this.shareTask = new ShareState(App.background, App.mainThread)).listener = shareListener;
        ShareState task = this.shareTask;
        // The new task gets the file path, its result flag cleared, the mime type and uri emptied
        // and a weak reference to this activity before it is submitted.
        task.path = filePath;
        task.resultPending = false;
        task.mimeType = null;
        task.contextRef = new WeakReference<>(this);
        task.uri = null;
        task.background.execute(new CacheShareTask(task, 0));
    }

    public final void restoreLastState() {
        SharedPreferences prefs = AppSettings.getInstance().preferences;
        // Lists saved by an older version (keys without _V2) are offered for restore; then the whole
        // restore is deferred by 100 ms to MainActivityTask code 1 on the main looper.
        boolean hasOldLists = prefs.contains("PREF_PDF_INFO_LIST") ||
                prefs.contains("PREF_ALL_FILES_LIST") ||
                prefs.contains("PREF_RECENT_LIST") ||
                prefs.contains("PREF_FAVORITE_LIST") ||
                prefs.contains("PREF_BOOKMARKS_LIST");

        if (!hasOldLists) {
            refreshStorage();

            // The last book is reopened only with permission and when no VIEW, widget or refresh
            // intent is pending, so a launch intent always wins.
            if (hasStoragePermission && !isAppIntent(getIntent())) {
                boolean saveLastOpen = AppSettings.getInstance().preferences.getBoolean("PREF_SAVE_LAST_OPEN", false);
                BookFile restoredBook = null;

                if (saveLastOpen) {
                    String savedBookString = AppSettings.getInstance().preferences.getString("PREF_LAST_OPEN_BOOK", "");
                    if (savedBookString != null && !TextUtils.isEmpty(savedBookString)) {
                        Object restored = null;
                        ObjectInputStream objectStream = null;
                        try {
                            // The stored string is Base64-decoded and read back with Java
                            // serialization; an undecodable string or unknown class is printed and
                            // leaves no book to open.
                            byte[] decoded = Base64.decode(savedBookString, Base64.DEFAULT);
                            objectStream = new ObjectInputStream(new ByteArrayInputStream(decoded));
                            restored = objectStream.readObject();
                        } catch (IOException | IllegalArgumentException |
                                 ClassNotFoundException | ClassCastException e) {
                            e.printStackTrace();
                        } finally {
                            if (objectStream != null) {
                                try {
                                    objectStream.close();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                        restoredBook = (BookFile) restored;
                    }
                }
                // The saved path index defaults to 0 and is passed to openBook as its first
                // argument.
                int savedPage = AppSettings.getInstance().preferences.getInt("PREF_LAST_OPEN_BOOK_FILE_POS", 0);
                if (restoredBook != null) {
                    openViewer();
                    pdfViewer.openBook(savedPage, restoredBook);
                }
            }

            // A pending launch intent is handled or deferred after the restore attempt.
            checkLaunchIntent();

            AdsManager am = adsManager;
            // The banner is loaded every time; an interstitial is requested only when not opened
            // from a view and not pro.
            am.yandexHelper.loadBanner();
            if (!am.openedFromView && !am.proActivated) {
                am.yandexHelper.loadInterstitial();
            }
            return;
        }
        new Handler(Looper.getMainLooper()).postDelayed(new MainActivityTask(this, 1), 100L);
    }

    // --- View management ---
    public final void updateViewVisibility() {
        // Exactly one content layout is visible for each state: 0 lists, 1 settings, 2 filter, 3
        // about, 4 viewer, 5 pro, 6 permission, 7 onboarding, 8 profile, 9 detail.
        mainLayout.setVisibility(viewState == 0 ? View.VISIBLE : View.GONE);
        onboardingLayout.setVisibility(viewState == 7 ? View.VISIBLE : View.GONE);
        profileLayout.setVisibility(viewState == 8 ? View.VISIBLE : View.GONE);
        includePro.setVisibility(viewState == 5 ? View.VISIBLE : View.GONE);
        settingsLayout.setVisibility(viewState == 1 ? View.VISIBLE : View.GONE);
        filterLayout.setVisibility(viewState == 2 ? View.VISIBLE : View.GONE);
        aboutLayout.setVisibility(viewState == 3 ? View.VISIBLE : View.GONE);
        permissionLayout.setVisibility(viewState == 6 ? View.VISIBLE : View.GONE);
        pdfViewer.setVisibility(viewState == 4 ? View.VISIBLE : View.GONE);
        bookDetailLayout.setVisibility(viewState == 9 ? View.VISIBLE : View.GONE);

        // Back is hidden only on the two root screens, home (0) and permission (6).
        toolbarBackIcon.setVisibility((viewState != 0 && viewState != 6) ? View.VISIBLE : View.GONE);

        // In the viewer the menu icon is hidden only while the viewer's panel is shown
        int menuVisibility;
        // The menu icon shows on home and permission, and in the viewer unless the viewer is
        // loaded, bound and its panel is visible.
        if (viewState == 0) {
            menuVisibility = View.VISIBLE;
        } else if (viewState == 4 && (!pdfViewer.getReady() || pdfViewer.getBinding() == null
                || ((BookmarksBinding) pdfViewer.getBinding().panel).frame.getVisibility() != View.VISIBLE)) {
            menuVisibility = View.VISIBLE;
        } else if (viewState == 6) {
            menuVisibility = View.VISIBLE;
        } else {
            menuVisibility = View.GONE;
        }
        toolbarMenuIcon.setVisibility(menuVisibility);

        toolbarSiteIcon.setVisibility(viewState == 0 ? View.VISIBLE : View.GONE);
        toolbarSearchIcon.setVisibility(viewState == 0 ? View.VISIBLE : View.GONE);

        int proVisibility = View.GONE;
        // The pro icon shows only without pro and only on home or permission.
        if (!AppSettings.getInstance().proActivated && (viewState == 0 || viewState == 6)) {
            proVisibility = View.VISIBLE;
        }
        toolbarProIcon.setVisibility(proVisibility);

        bookDetailReadButton.setVisibility(viewState == 9 ? View.VISIBLE : View.GONE);

        // Ads are hidden with pro and on viewer, pro, onboarding and profile; those same four
        // states also hide the app toolbar.
        boolean hideAds = AppSettings.getInstance().proActivated || viewState == 4 || viewState == 5 ||
                viewState == 7 || viewState == 8;
        adContainer.setVisibility(hideAds ? View.GONE : View.VISIBLE);
        appToolbar.setVisibility((viewState == 4 || viewState == 5 ||
                viewState == 7 || viewState == 8) ? View.GONE : View.VISIBLE);

        // After every screen change scanSnackbar follows isMainTabVisible: shown on the first list
        // tab, otherwise dismissed.
        if (scanSnackbar != null) {
            if (isMainTabVisible()) {
                scanSnackbar.show();
            } else {
                scanSnackbar.dismiss();
            }
        }
    }

    public final void updateBookDetail() {
        // Nothing is rebuilt without a detail book.
        BookFile book = this.detailBook;
        if (book == null) {
            return;
        }
        filenameText.setText(book.getFilename());
        filePathText.setText(detailBook.getFirstPath());

        // The info line joins extension, formatted size, the files label and the path count, as
        // "%s, %s, %s: %d".
        String infoStr = String.format(Locale.getDefault(), "%s, %s, %s: %d",
                detailBook.getExt(),
                PathFilter.formatSize(detailBook.getSize()),
                getString(R.string.files),
                Integer.valueOf(detailBook.getPathsCount()));
        this.fileInfoText.setText(infoStr);

        pathsContainer.removeAllViews();
        List<String> paths = detailBook.getPaths();
        // One row per non-empty path; numbering uses the list index plus one, so for paths "a", ""
        // and "c" the rows are numbered 1 and 3.
        for (int i = 0; i < paths.size(); i++) {
            String path = paths.get(i);
            if (!TextUtils.isEmpty(path)) {
                View itemView = LayoutInflater.from(this).inflate(R.layout.item_book_detail_info, null, false);
                // Each row's children are checked in turn; missingId names the child being
                // checked, so a missing one ends the method with an exception naming it.
                int missingId = R.id.iv_file_menu;
                View fileMenuButton = ViewBindings.findChildViewById(itemView,
                        R.id.iv_file_menu);
                if (fileMenuButton != null) {
                    missingId = R.id.tv_file_num;
                    TextView fileNum = ViewBindings.findChildViewById(itemView,
                            R.id.tv_file_num);
                    if (fileNum != null) {
                        missingId = R.id.tv_file_path;
                        TextView filePath = ViewBindings.findChildViewById(itemView,
                                R.id.tv_file_path);
                        if (filePath != null) {
                            View rootLayout = (ConstraintLayout) itemView;
                            fileNum.setText(String.format(Locale.getDefault(), "%s%d",
                                    getString(R.string.file_num), Integer.valueOf(i + 1)));
                            filePath.setText(path);
                            fileMenuButton.setOnClickListener(new BookDetailClickListener(this, path, 2));
                            // Clicking the row passes its list index to a PageSelectClickListener;
                            // the menu icon gets a BookDetailClickListener with the path.
                            rootLayout.setOnClickListener(new PageSelectClickListener(i, 0, this));
                            // Rows are full width and wrap their height; the layout params are set
                            // because the row was inflated without a parent.
                            rootLayout.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
                            pathsContainer.addView(rootLayout);
                            continue;
                        }
                    }
                }
                String resourceName = itemView.getResources().getResourceName(missingId);
                throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
            }
        }
    }

    public final void updateTitle() {
        // The file count title belongs to the home screen only; other states keep the title from
        // updateTitleView.
        if (viewState != 0) {
            return;
        }
        // Each of the three tabs shows the view model's count for its own index; any other
        // selection leaves the title unchanged.
        int selectedTab = tabLayout.getSelectedTabPosition();
        if (selectedTab == 0) {
            titleText.setText(getString(R.string.files_found, Integer.valueOf(viewModel.size(0))));
        } else if (selectedTab == 1) {
            titleText.setText(getString(R.string.files_found, Integer.valueOf(viewModel.size(1))));
        } else if (selectedTab == 2) {
            titleText.setText(getString(R.string.files_found, Integer.valueOf(viewModel.size(2))));
        }
    }

    public final void updateProductPrices(HashMap prices) {
        // A missing SKU key gives null, which TextView shows as empty text.
        weekPriceText.setText((CharSequence) prices.get("main_menu_pro_sub_week"));
        yearPriceText.setText((CharSequence) prices.get("main_menu_pro_sub_year"));
        oneTimePriceText.setText((CharSequence) prices.get("main_menu_pro_one_time"));
        donate1Text.setText((CharSequence) prices.get("donate_1_dollar"));
        donate5Text.setText((CharSequence) prices.get("donate_5_dollars"));
        donate10Text.setText((CharSequence) prices.get("donate_10_dollars"));
        donate20Text.setText((CharSequence) prices.get("donate_20_dollars"));
    }

    public final void updateAdCounter(String countStr, boolean animate) {
        if (animate) {
            // The counter shrinks to 70 percent around its center and back, 200 ms each way; the
            // new text is handed to a SetTextAnimationListener instead of being set directly.
            Animation scaleAnimation = new ScaleAnimation(1.0F, 0.7F, 1.0F, 0.7F, 1, 0.5F, 1, 0.5F);
            scaleAnimation.setInterpolator(new LinearInterpolator());
            scaleAnimation.setDuration(200L);
            scaleAnimation.setRepeatMode(Animation.REVERSE);
            scaleAnimation.setRepeatCount(1);
            scaleAnimation.setAnimationListener(new SetTextAnimationListener(this, countStr));
            adCounterButton.startAnimation(scaleAnimation);
        } else {
            adViewCounterText.setText(countStr);
        }
    }

    @Override
    public final boolean dispatchKeyEvent(KeyEvent event) {
        SharedPreferences prefs = AppSettings.getInstance().preferences;
        // With PREF_SCROLL_VOLUME off (it defaults to on) every key goes through the normal
        // dispatch.
        if (!prefs.getBoolean("PREF_SCROLL_VOLUME", true)) {
            return super.dispatchKeyEvent(event);
        }

        int action = event.getAction();
        int keyCode = event.getKeyCode();
        // While the setting is on, both volume keys are consumed in every state and for press and
        // release alike; only a press in the loaded viewer runs script in its WebView that clicks
        // the page element with id previous or next.
        switch (keyCode) {
            case KeyEvent.KEYCODE_VOLUME_UP:
                if (action == KeyEvent.ACTION_DOWN && viewState == 4) {
                    PdfViewer viewer = pdfViewer;
                    if (viewer.getReady()) {
                        ((WebView) ((LayoutBinding) viewer.getBinding().content).content)
                                .loadUrl("javascript:(function(){document.getElementById('previous').click();})()");
                    }
                }
                break;
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                if (action == KeyEvent.ACTION_DOWN && viewState == 4) {
                    PdfViewer viewer = pdfViewer;
                    if (viewer.getReady()) {
                        ((WebView) ((LayoutBinding) viewer.getBinding().content).content)
                                .loadUrl("javascript:(function(){document.getElementById('next').click();})()");
                    }
                }
                break;
            default:
                return super.dispatchKeyEvent(event);
        }
        return true;
    }

    public final void updatePremiumStatus() {
        ArrayList purchasedSkus = AppSettings.getInstance().purchasedSkus;

        // Purchases are ranked one-time, then yearly, then weekly, each matched by any of four SKU
        // prefixes; with both "tb_pro_sub_week" and "banner_pro_sub_year" present the yearly texts
        // win.
        boolean hasOneTimePurchase = purchasedSkus.contains("tb_pro_one_time") ||
                purchasedSkus.contains("pao_pro_one_time") ||
                purchasedSkus.contains("main_menu_pro_one_time") ||
                purchasedSkus.contains("banner_pro_one_time");

        if (hasOneTimePurchase) {
            featuresTitleText.setText(R.string.you_have_access_to);
            statusTitleText.setText(R.string.profile_desc_premium_status_title_one_time);
            statusText.setText(R.string.profile_desc_premium_status_one_time);
            profileBuyButton.setVisibility(View.GONE);
            thanksText.setVisibility(View.VISIBLE);
            // With any purchase the toolbar premium button is marked selected and loses its click
            // listener; without one it opens the purchase flow through PurchaseClickListener code
            // 2.
            premiumToolbarButton.setSelected(true);
            premiumToolbarButton.setOnClickListener(null);
        } else if (purchasedSkus.contains("tb_pro_sub_year") ||
                purchasedSkus.contains("pao_pro_sub_year") ||
                purchasedSkus.contains("main_menu_pro_sub_year") ||
                purchasedSkus.contains("banner_pro_sub_year")) {
            featuresTitleText.setText(R.string.available_for_year);
            statusTitleText.setText(R.string.profile_desc_premium_status_title_year);
            statusText.setText(R.string.profile_desc_premium_status_year);
            profileBuyButton.setVisibility(View.VISIBLE);
            thanksText.setVisibility(View.GONE);
            // Subscribers see the buy button offering the next tier up: yearly offers a one-time
            // purchase, weekly offers the annual plan.
            profileBuyText.setText(R.string.make_one_time_purchase);
            premiumToolbarButton.setSelected(true);
            premiumToolbarButton.setOnClickListener(null);
        } else if (purchasedSkus.contains("pao_pro_sub_week") ||
                purchasedSkus.contains("tb_pro_sub_week") ||
                purchasedSkus.contains("main_menu_pro_sub_week") ||
                purchasedSkus.contains("banner_pro_sub_week")) {
            featuresTitleText.setText(R.string.available_for_week);
            statusTitleText.setText(R.string.profile_desc_premium_status_title_week);
            statusText.setText(R.string.profile_desc_premium_status_week);
            profileBuyButton.setVisibility(View.VISIBLE);
            thanksText.setVisibility(View.GONE);
            profileBuyText.setText(R.string.make_annual_purchase);
            premiumToolbarButton.setSelected(true);
            premiumToolbarButton.setOnClickListener(null);
        } else {
            featuresTitleText.setText(R.string.you_dont_have);
            statusTitleText.setText(R.string.profile_desc_premium_status_title_no_premium);
            statusText.setText(R.string.profile_desc_premium_status_no_premium);
            profileBuyButton.setVisibility(View.VISIBLE);
            thanksText.setVisibility(View.GONE);
            profileBuyText.setText(R.string.subscribe_now);
            premiumToolbarButton.setSelected(false);
            premiumToolbarButton.setOnClickListener(new PurchaseClickListener(this, 2));
        }
    }

    public final void updateTitleView() {
        // The title is 14 sp in the viewer and 20 sp elsewhere (unit 2 is scaled pixels).
        titleText.setTextSize(2, viewState == 4 ? 14.0F : 20.0F);

        // States 4, 5, 7 and 8 leave the title text unchanged.
        switch (viewState) {
            case 0:
                updateTitle();
                break;
            case 1:
                titleText.setText(R.string.settings);
                break;
            case 2:
                titleText.setText(R.string.filter);
                break;
            case 3:
                titleText.setText(R.string.about);
                break;
            case 6:
                titleText.setText(R.string.accessing_device_data);
                break;
            case 9:
                titleText.setText(R.string.about_document);
                break;
            default:
                break;
        }
    }

    // --- Pro activation ---
    public final void onProActivated() {
        // The flag is stored and MainActivityTask code 3 posted only on the first activation; code
        // 4 is posted on every call.
        if (!AppSettings.getInstance().proActivated) {
            AppSettings settings = AppSettings.getInstance();
            settings.proActivated = true;
            settings.putBoolean("PREF_PRO_ACTIVATED", Boolean.TRUE);
            runOnUiThread(new MainActivityTask(this, 3));
        }
        runOnUiThread(new MainActivityTask(this, 4));
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request 101 returns a file to open, 102 a folder to scan and 103 a target for a copy;
        // only a result code of -1 (Activity.RESULT_OK) with data is acted on.
        switch (requestCode) {
            case 101:
                if (resultCode == -1 && data != null) {
                    String filePath = data.getStringExtra("result_file_path");
                    if (filePath == null) {
                        break;
                    }
                    // The check is a case-sensitive substring test on the last path segment:
                    // "/x/book.pdf.bak" passes, while "/x/book.PDF" is rejected with the
                    // wrong-format error.
                    if (!filePath.substring(filePath.lastIndexOf("/") + 1).contains(".pdf")) {
                        Toasts.show(this, R.string.error_wrong_format, Toast.LENGTH_LONG);
                        break;
                    }
                    openFile(filePath);
                }
                break;
            case 102:
                if (resultCode == -1 && data != null) {
                    String folderPath = data.getStringExtra("result_file_path");
                    if (folderPath != null) {
                        boolean alreadyAdded = false;
                        // A folder already in excludedFolders is ignored entirely, including the list
                        // refresh below.
                        for (Object folder : new ArrayList<>(AppSettings.getInstance().excludedFolders)) {
                            if (((String) folder).equals(folderPath)) {
                                alreadyAdded = true;
                                break;
                            }
                        }
                        if (!alreadyAdded) {
                            AppSettings settings = AppSettings.getInstance();
                            ArrayList excludedFolders = settings.excludedFolders;
                            if (!excludedFolders.contains(folderPath)) {
                                excludedFolders.add(folderPath);
                                settings.persistFolders();
                            }
                            // The filter list gets the new row only while the filter screen is
                            // showing and its adapter exists.
                            if (viewState == 2 && filterRecycler.getAdapter() != null) {
                                ExcludedFolderAdapter adapter = (ExcludedFolderAdapter) filterRecycler.getAdapter();
                                ArrayList folders = adapter.items;
                                folders.add(folderPath);
                                adapter.notifyItemInserted(folders.indexOf(folderPath));
                            }
                            // The files page is told a search started and then filtered again with
                            // its current query, so the new folder's files appear.
                            BookFileAdapter filesAdapter = pagerAdapter.nameSection;
                            pagerAdapter.notifyItemChanged(filesAdapter.rowIndex, "SEARCH_STARTED");
                            filesAdapter.filterer.filter(filesAdapter.query);
                        }
                    }
                }
                break;
            case 103:
                if (resultCode == -1 && data != null) {
                    String targetPath = data.getStringExtra("result_file_path");
                    // A missing target path shows the copy error and keeps the pending source
                    // paths.
                    if (targetPath == null) {
                        Toasts.show(this, R.string.err_copy_file, Toast.LENGTH_LONG);
                        break;
                    }
                    // The old copy task's listener field is cleared so its result no longer
                    // reaches this activity.
                    CopyState oldTask = this.fileCopyTask;
                    if (oldTask != null) {
                        oldTask.listener = null;
                    }
                    CopyState copyTask = new CopyState();
                    copyTask.background = App.background;
                    copyTask.mainThread = App.mainThread;
                    this.fileCopyTask = copyTask;
                    copyTask.sourcePath = this.pendingCopyPath;
                    copyTask.sha1 = this.pendingCopySha1;
                    copyTask.targetDir = targetPath;
                    copyTask.listener = new ActivityHolder2(this, 6);
                    copyTask.background.execute(new CopyFileTask(copyTask, 0));
                    // The source is consumed by this copy and cleared.
                    this.pendingCopySha1 = null;
                    this.pendingCopyPath = null;
                }
                break;
            default:
                break;
        }
        // The superclass still receives every result after the switch.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // --- ViewModel and state ---
        viewModel = new ViewModelProvider(this).get(BookListViewModel.class);
        getOnBackPressedDispatcher().addCallback(backPressedCallback);
        this.pagerAdapter = new ListPagerAdapter(new ActivityHolder2(this, 7));
        viewModel.fileBooksData.observe(this, new ActivityCallbacks(this, 8));
        viewModel.recentBooksData.observe(this, new ActivityCallbacks(this, 9));
        viewModel.favoriteBooksData.observe(this, new ActivityCallbacks(this, 10));
        // Permission is read before any screen is chosen below.
        this.hasStoragePermission = PathFilter.hasStoragePermission(this);

        // --- Bind views ---
        this.appToolbar = findViewById(R.id.app_toolbar);
        this.toolbarMenuIcon = (ImageView) findViewById(R.id.iv_toolbar_menu);
        this.toolbarBackIcon = (ImageView) findViewById(R.id.iv_toolbar_back);
        this.toolbarSiteIcon = (ImageView) findViewById(R.id.iv_toolbar_site);
        this.toolbarSearchIcon = (ImageView) findViewById(R.id.iv_toolbar_search);
        this.bookDetailReadButton = (LinearLayout) findViewById(R.id.btn_book_detail_read);
        this.toolbarProIcon = (ImageView) findViewById(R.id.iv_toolbar_pro);
        View closeButton = (ImageView) findViewById(R.id.iv_search_close);
        this.mainToolbar = findViewById(R.id.toolbar_main);
        this.searchToolbar = (LinearLayout) findViewById(R.id.toolbar_search);
        this.titleText = (TextView) findViewById(R.id.tv_toolbar_main_title);
        this.searchField = (EditText) findViewById(R.id.et_search);

        // --- Toolbar click listeners ---
        this.toolbarBackIcon.setOnClickListener(new MainActivityClickListener(this, 21));
        this.toolbarSiteIcon.setOnClickListener(new MainActivityClickListener(this, 22));
        this.toolbarMenuIcon.setOnClickListener(new MainActivityClickListener(this, 23));
        closeButton.setOnClickListener(new MainActivityClickListener(this, 24));
        this.toolbarSearchIcon.setOnClickListener(new MainActivityClickListener(this, 25));
        this.toolbarProIcon.setOnClickListener(new MainActivityClickListener(this, 26));

        this.searchField.setOnFocusChangeListener(new SoftKeyboardFocusListener());

        FileUtils.applyResponsiveHeight(appToolbar);

        this.customSnackbar = (CustomSnackbar) findViewById(R.id.custom_snackbar);
        this.pleaseWaitView = findViewById(R.id.view_please_wait);
        this.menuBackground = findViewById(R.id.menu_background);
        this.menuContainer = (ScrollView) findViewById(R.id.menu_container);
        this.mainView = (ConstraintLayout) findViewById(R.id.main_view);
        this.debugLogger = (DebugLogger) findViewById(R.id.debug_logger);
        this.mainLayout = findViewById(R.id.main_layout);
        this.sharePlaceholder = findViewById(R.id.share_placeholder);
        this.progressBar = (ProgressBar) findViewById(R.id.progress_loading_file);
        this.adContainer = (LinearLayout) findViewById(R.id.ad_container);

        // --- ViewPager and tabs ---
        (this.viewPager = (ViewPager2) findViewById(R.id.list_view_pager)).setAdapter(this.pagerAdapter);
        this.tabLayout = (TabLayout) findViewById(R.id.tabs);
        this.viewPager.registerOnPageChangeCallback(new ListPageCallback(this));

        // The tabs follow the pager; the pager's adapter was set just above, which attach
        // requires.
        new TabLayoutMediator(this.tabLayout, this.viewPager, new ActivityCallbacks(this, 6)).attach();

        // --- Update snackbar ---
        CustomSnackbar updateSnackbar = this.customSnackbar;
        String updateDownloadedText = getString(R.string.update_has_been_downloaded);
        String restartText = getString(R.string.restart);
        // The custom snackbar is prepared here but stays hidden until showCustomSnackbar is
        // called.
        updateSnackbar.text.setText(updateDownloadedText);
        updateSnackbar.action.setText(restartText);
        this.customSnackbar.setOnClickListener(new ActivityCallbacks(this, 7));

        // --- Debug logger ---
        boolean showDebugLogger = AppSettings.getInstance().debugLogs;
        // The same debugLogs flag is set on Logger.getInstance() and decides whether the logger
        // view is shown.
        Logger.getInstance().enabled = showDebugLogger;
        this.debugLogger.setVisibility(showDebugLogger ? View.VISIBLE : View.GONE);

        this.menuBackground.setOnClickListener(new MainActivityClickListener(this, 14));

        // --- Limit the menu height to half of the screen ---
        ConstraintSet constraintSet = new ConstraintSet();
        constraintSet.clone(this.mainView);
        // Half of the full screen height in pixels is set as the limit for menu_container; on a
        // 2400 px tall screen that is 1200.
        int halfScreenHeight = (int) (Resources.getSystem().getDisplayMetrics().heightPixels * 0.5);
        constraintSet.constrainMaxHeight(R.id.menu_container, halfScreenHeight);
        constraintSet.applyTo(this.mainView);

        // --- Settings layout ---
        this.settingsLayout = findViewById(R.id.setting_layout);
        View filterButton = (LinearLayout) findViewById(R.id.btn_filter_list);
        View startListButton = (LinearLayout) findViewById(R.id.btn_settings_start_list);
        this.startListVariantText = (TextView) findViewById(R.id.tv_start_list_variant);
        LinearLayout startListVariant = (LinearLayout) findViewById(R.id.start_list_variant);
        View filterExtensionsButton = (LinearLayout) findViewById(R.id.btn_filter_extensions);
        MaterialSwitch filterExtensionsSwitch = (MaterialSwitch) findViewById(R.id.switch_filter_extensions);
        View openLastButton = (LinearLayout) findViewById(R.id.btn_open_last);
        MaterialSwitch openLastSwitch = (MaterialSwitch) findViewById(R.id.switch_open_last);
        View scrollVolumeButton = (LinearLayout) findViewById(R.id.btn_volume_scroll);
        MaterialSwitch scrollVolumeSwitch = (MaterialSwitch) findViewById(R.id.switch_volume_scroll);
        View nightModeButton = (LinearLayout) findViewById(R.id.btn_day_night);
        MaterialSwitch nightModeSwitch = (MaterialSwitch) findViewById(R.id.switch_day_night);

        // PREF_START_LIST defaults to 1, which shows "recent"; 0 shows "files".
        this.startListVariantText.setText(AppSettings.getInstance().preferences.getInt("PREF_START_LIST", 1) == 1
                ? R.string.recent : R.string.files);

        filterButton.setOnClickListener(new MainActivityClickListener(this, 16));
        startListButton.setOnClickListener(new StartListPopupClickListener(this, startListVariant, 0));
        startListVariant.setOnClickListener(new StartListPopupClickListener(this, startListVariant, 1));
        // Each switch and its row share one PrefToggleClickListener type, with codes telling the
        // switch click from the row click.
        scrollVolumeSwitch.setOnClickListener(new PrefToggleClickListener(scrollVolumeSwitch, 0));
        scrollVolumeButton.setOnClickListener(new PrefToggleClickListener(scrollVolumeSwitch, 1));
        openLastSwitch.setOnClickListener(new PrefToggleClickListener(openLastSwitch, 2));
        openLastButton.setOnClickListener(new PrefToggleClickListener(openLastSwitch, 3));
        filterExtensionsSwitch.setOnClickListener(new FilterExtensionsClickListener(this, filterExtensionsSwitch, 0));
        filterExtensionsButton.setOnClickListener(new FilterExtensionsClickListener(this, filterExtensionsSwitch, 1));
        nightModeSwitch.setOnClickListener(new MainActivityClickListener(this, 18));
        nightModeButton.setOnClickListener(new MainActivityClickListener(this, 17));

        // Switch states are synced in a post, so it runs after the views are attached and laid
        // out.
        this.settingsLayout.post(new SettingsSwitchSync(this, scrollVolumeSwitch, openLastSwitch,
                filterExtensionsSwitch, nightModeSwitch));

        // --- Filter layout ---
        this.filterLayout = findViewById(R.id.filter_layout);
        this.filterRecycler = (RecyclerView) findViewById(R.id.rv_filter);
        View addFilterButton = (LinearLayout) findViewById(R.id.btn_add_filter);
        DividerItemDecoration dividerDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        // A divider decoration is added once here; the filter adapter itself is set elsewhere.
        this.filterRecycler.addItemDecoration(dividerDecoration);
        addFilterButton.setOnClickListener(new MainActivityClickListener(this, 0));

        // --- About layout ---
        this.aboutLayout = findViewById(R.id.about_layout);
        TextView versionText = (TextView) findViewById(R.id.tv_version);
        View privacyText = (TextView) findViewById(R.id.tvAboutPrivacy);
        View blogText = (TextView) findViewById(R.id.tvAboutBlog);
        versionText.setText(String.format(Locale.getDefault(), "%s (%d)", "1.23.145", Integer.valueOf(293)));

        View mailButton = (LinearLayout) findViewById(R.id.btn_about_e_mail);
        View rateButton = (LinearLayout) findViewById(R.id.btn_about_rate);
        View moreAppsButton = (LinearLayout) findViewById(R.id.btn_about_more_apps);

        rateButton.setOnClickListener(new MainActivityClickListener(this, 27));
        moreAppsButton.setOnClickListener(new MainActivityClickListener(this, 28));
        mailButton.setOnClickListener(new MainActivityClickListener(this, 29));
        versionText.setOnClickListener(new MenuClickListener(this, 0));
        privacyText.setOnClickListener(new MenuClickListener(this, 1));
        blogText.setOnClickListener(new MenuClickListener(this, 2));

        // --- PDF viewer ---
        this.pdfViewer = (PdfViewer) findViewById(R.id.pdf_viewer);
        // The viewer reports back through ActivityHolder2 code 0; onDestroy clears this listener.
        this.pdfViewer.setListener(new ActivityHolder2(this, 0));
        this.permissionLayout = findViewById(R.id.permission_layout);
        this.nativeAdContainer = (ScrollView) findViewById(R.id.native_ad_container);

        findViewById(R.id.btn_grant_permission)
                .setOnClickListener(new MainActivityClickListener(this, 19));

        // --- Onboarding layout ---
        this.onboardingLayout = findViewById(R.id.onboarding_layout);
        this.onboardingLogo = (ImageView) findViewById(R.id.iv_onboarding_logo);
        TextView continueBtn = (TextView) findViewById(R.id.btnOnboardingContinue);
        continueBtn.setOnClickListener(new MainActivityClickListener(this, 15));

        // --- Pro layout ---
        this.includePro = findViewById(R.id.include_pro);
        this.premiumYearButton = findViewById(R.id.btn_premium_year);
        this.premiumWeekButton = findViewById(R.id.btn_premium_week);
        this.premiumOneTimeButton = findViewById(R.id.btn_premium_one_time);
        TextView premiumTitle = (TextView) findViewById(R.id.tv_premium_title);
        View premiumCloseBtn = (ImageView) findViewById(R.id.iv_premium_close);
        this.premiumWeekIcon = (ImageView) findViewById(R.id.iv_premium_week);
        this.premiumYearIcon = (ImageView) findViewById(R.id.iv_premium_year);
        this.premiumOneTimeIcon = (ImageView) findViewById(R.id.iv_premium_one_time);
        this.oneTimePriceText = (TextView) findViewById(R.id.tvPremiumOneTimePrice);
        this.yearPriceText = (TextView) findViewById(R.id.tv_premium_year_price);
        this.weekPriceText = (TextView) findViewById(R.id.tv_premium_week_price);
        ImageView premiumLogo = (ImageView) findViewById(R.id.iv_premium_logo);

        View featureBookmarks = (LinearLayout) findViewById(R.id.premium_feature_bookmarks);
        View featureAds = (LinearLayout) findViewById(R.id.premium_feature_ads);
        View featureCloud = (LinearLayout) findViewById(R.id.premium_feature_cloud);
        View featureFavorites = (LinearLayout) findViewById(R.id.premium_feature_favorites);
        View featureProgress = (LinearLayout) findViewById(R.id.premium_feature_progress_read);
        TextView continueProBtn = (TextView) findViewById(R.id.btn_premium_buy);

        // Premium feature clicks
        featureBookmarks.setOnClickListener(new MainActivityClickListener(this, 1));
        featureAds.setOnClickListener(new MainActivityClickListener(this, 2));
        featureCloud.setOnClickListener(new MainActivityClickListener(this, 3));
        featureFavorites.setOnClickListener(new MainActivityClickListener(this, 4));
        featureProgress.setOnClickListener(new MainActivityClickListener(this, 5));
        continueProBtn.setOnClickListener(new MainActivityClickListener(this, 6));
        premiumCloseBtn.setOnClickListener(new MainActivityClickListener(this, 7));

        // Plan selection clicks
        this.premiumWeekButton.setOnClickListener(new PlanSelectListener(this, continueProBtn, 0));
        this.premiumYearButton.setOnClickListener(new PlanSelectListener(this, continueProBtn, 1));
        this.premiumOneTimeButton.setOnClickListener(new PlanSelectListener(this, continueProBtn, 2));

        premiumLogo.setImageBitmap(FileUtils.decodeSampledBitmap(getResources(), R.drawable.premium_logo,
                Resources.getSystem().getDisplayMetrics().widthPixels / 2,
                Resources.getSystem().getDisplayMetrics().heightPixels / 2));

        premiumTitle.setText(String.format(Locale.getDefault(), "%s %s",
                getString(R.string.pro_version_title), getString(R.string.app_name)));

        // --- Profile layout ---
        this.profileLayout = findViewById(R.id.profileLayout);
        this.profileBuyText = (TextView) findViewById(R.id.tv_profile_buy);
        this.donate1Text = (TextView) findViewById(R.id.tv_donate_1_dollar_price);
        this.donate5Text = (TextView) findViewById(R.id.tv_donate_5_dollars_price);
        this.donate10Text = (TextView) findViewById(R.id.tv_donate_10_dollars_price);
        this.donate20Text = (TextView) findViewById(R.id.tv_donate_20_dollars_price);
        this.adViewCounterText = (TextView) findViewById(R.id.tv_profile_ad_view_counter);
        this.donate1CounterText = (TextView) findViewById(R.id.tv_donate_1_dollar_counter);
        this.donate5CounterText = (TextView) findViewById(R.id.tv_donate_5_dollars_counter);
        this.donate10CounterText = (TextView) findViewById(R.id.tv_donate_10_dollars_counter);
        this.donate20CounterText = (TextView) findViewById(R.id.tv_donate_20_dollars_counter);
        this.adCounterButton = findViewById(R.id.btn_profile_ad_view_counter);
        this.premiumToolbarButton = findViewById(R.id.btn_profile_toolbar_premium);
        this.featuresTitleText = (TextView) findViewById(R.id.tv_profile_desc_features_title);
        this.statusTitleText = (TextView) findViewById(R.id.tv_profile_desc_status_title);
        this.statusText = (TextView) findViewById(R.id.tv_profile_desc_status);
        this.profileBuyButton = findViewById(R.id.btn_profile_buy);
        this.thanksText = (TextView) findViewById(R.id.tv_profile_desc_status_thanks);
        this.totalBooksText = (TextView) findViewById(R.id.tv_profile_total_books);
        this.openBooksText = (TextView) findViewById(R.id.tv_profile_open_books);
        this.totalFavoritesText = (TextView) findViewById(R.id.tv_profile_total_favorites);
        this.latestBookText = (TextView) findViewById(R.id.tv_profile_latest_book);

        View adViewButton = findViewById(R.id.btn_profile_ad_view);
        View donate1Button = findViewById(R.id.btn_donate_1_dollar);
        View donate5Button = findViewById(R.id.btn_donate_5_dollars);
        View donate10Button = findViewById(R.id.btn_donate_10_dollars);
        View donate20Button = findViewById(R.id.btn_donate_20_dollars);
        View profileToolbar = findViewById(R.id.profile_toolbar);
        View profileBackButton = findViewById(R.id.iv_profile_back);

        this.profileBuyButton.setOnClickListener(new PurchaseClickListener(this, 3));
        adViewButton.setOnClickListener(new PurchaseClickListener(this, 4));
        this.adCounterButton.setOnClickListener(new PurchaseClickListener(this, 5));
        donate1Button.setOnClickListener(new PurchaseClickListener(this, 6));
        donate5Button.setOnClickListener(new PurchaseClickListener(this, 7));
        donate10Button.setOnClickListener(new PurchaseClickListener(this, 0));
        donate20Button.setOnClickListener(new PurchaseClickListener(this, 1));

        // Feature comparison clicks
        View profileFeatureBookmarks = findViewById(R.id.btn_profile_feature_bookmarks);
        View profileFeatureAds = findViewById(R.id.btn_profile_feature_ads);
        View profileFeatureCloud = findViewById(R.id.btn_profile_feature_cloud);
        View profileFeatureFavorite = findViewById(R.id.btn_profile_feature_favorite);
        View profileFeatureReading = findViewById(R.id.btn_profile_feature_reading);

        profileFeatureBookmarks.setOnClickListener(new MainActivityClickListener(this, 8));
        profileFeatureAds.setOnClickListener(new MainActivityClickListener(this, 9));
        profileFeatureCloud.setOnClickListener(new MainActivityClickListener(this, 10));
        profileFeatureFavorite.setOnClickListener(new MainActivityClickListener(this, 11));
        profileFeatureReading.setOnClickListener(new MainActivityClickListener(this, 12));

        FileUtils.applyResponsiveHeight(profileToolbar);

        profileBackButton.setOnClickListener(new MainActivityClickListener(this, 13));

        // --- Book detail ---
        this.bookDetailLayout = findViewById(R.id.include_book_detail);
        View fileInfoButton = findViewById(R.id.btn_file_info);
        this.pathsContainer = (LinearLayout) findViewById(R.id.paths_container);
        this.fileInfoDescText = (TextView) findViewById(R.id.tv_file_info_desc);
        this.filePathText = (TextView) findViewById(R.id.tv_file_info_path);
        this.fileInfoIcon = (ImageView) findViewById(R.id.iv_file_info);
        this.fileInfoText = (TextView) findViewById(R.id.tv_file_info);
        this.filenameText = (TextView) findViewById(R.id.tv_filename);
        this.sha1Text = (TextView) findViewById(R.id.tv_file_sha1_desc);

        fileInfoButton.setOnClickListener(new MainActivityClickListener(this, 20));

        // --- Initialize managers ---
        AdsManager adsMgr = this.adsManager = new AdsManager(this, this.adListener);
        getLifecycle().addObserver(adsMgr);

        AdsManager am = this.adsManager;
        am.openedFromView = this.openedFromViewer;
        boolean isProActivated = am.proActivated = AppSettings.getInstance().proActivated;
        // The ad loader's disabled flag mirrors the pro flag read at creation.
        am.yandexHelper.destroyed = isProActivated;

        BillingManager bm = new BillingManager(this);
        this.billingManager = bm;
        ActivityHolder2 listener = this.billingListener;

        // An existing listener on the billing manager is kept; only a missing one is filled in.
        if (bm.listener == null) {
            bm.listener = listener;
        }

        // A pro activation recorded before a listener existed is applied now and then cleared, so
        // it runs once.
        if (bm.proPending) {
            ActivityHolder2 billingLis = bm.listener;
            billingLis.activity.onProActivated();
            bm.proPending = false;
        }

        // The ad counter and the four donate counters are shown from preferences without
        // animation, each defaulting to 0.
        updateAdCounter(String.valueOf(AppSettings.getInstance().preferences.getInt("PREF_AD_VIEW_COUNTER", 0)), false);

        int donate1Count = AppSettings.getInstance().preferences.getInt("PREF_DONATE_1_DOLLAR_COUNT", 0);
        this.donate1CounterText.setText(String.valueOf(donate1Count));

        int donate5Count = AppSettings.getInstance().preferences.getInt("PREF_DONATE_5_DOLLARS_COUNT", 0);
        this.donate5CounterText.setText(String.valueOf(donate5Count));

        int donate10Count = AppSettings.getInstance().preferences.getInt("PREF_DONATE_10_DOLLARS_COUNT", 0);
        this.donate10CounterText.setText(String.valueOf(donate10Count));

        int donate20Count = AppSettings.getInstance().preferences.getInt("PREF_DONATE_20_DOLLARS_COUNT", 0);
        this.donate20CounterText.setText(String.valueOf(donate20Count));

        updatePremiumStatus();
        refreshAdapters();

        // --- Restore saved instance state ---
        if (savedInstanceState != null) {
            // A saved viewState wins over onboarding and restoreLastState; the remaining fields
            // must be read before the switch below uses them.
            this.viewState = savedInstanceState.getInt("EXTRA_CURRENT_VIEW", 0);
            this.profileFrom = savedInstanceState.getInt("EXTRA_PROFILE_FROM");
            this.openedFromViewer = savedInstanceState.getBoolean(
                    "ru.quavilio.basicpdfviewerreaderEXTRA_OPENED_FROM_VIEW", false);
            this.viewerFromDetail = savedInstanceState.getBoolean(
                    "ru.quavilio.basicpdfviewerreaderEXTRA_IS_VIEWER_FROM_DETAIL", false);
            this.adsManager.openedFromView = this.openedFromViewer;

            PdfViewer viewer = this.pdfViewer;
            // The saved book and prices are read with getSerializable under their keys.
            viewer.setBookFile((BookFile) savedInstanceState.getSerializable("EXTRA_LAST_OPEN_BOOK_FILE"));
            viewer.setPageIndex(savedInstanceState.getInt("EXTRA_LAST_OPEN_SELECTED_FILEPATH", 0));
            viewer.setFilePassword(savedInstanceState.getString("EXTRA_LAST_OPEN_BOOK_PASSWORD", null));

            HashMap productPrices = (HashMap) savedInstanceState.getSerializable("EXTRA_PRODUCT_PRICES");
            // A missing price map becomes empty, and an empty map leaves the price texts
            // untouched.
            if (productPrices == null) {
                productPrices = new HashMap<>();
            }
            if (!productPrices.isEmpty()) {
                updateProductPrices(productPrices);
            }

            // Each state is rebuilt with the steps it needs; filter (2), permission (6) and
            // unknown states fall to restoreLastState.
            switch (this.viewState) {
                case 0:
                    restoreLastState();
                    // A search that was open is reopened and, with non-empty text, rerun on the
                    // selected tab.
                    if (savedInstanceState.getBoolean("EXTRA_IS_SEARCH_ACTIVE", false)) {
                        showSearch();
                        Editable query = this.searchField.getText();
                        if (!TextUtils.isEmpty(query)) {
                            pagerAdapter.setSearchQuery(this.tabLayout.getSelectedTabPosition(), query.toString());
                        }
                    }
                    break;
                case 1:
                    refreshStorage();
                    closeSearch();
                    this.viewState = 1;
                    updateViewVisibility();
                    updateTitleView();
                    break;
                case 3:
                    refreshStorage();
                    this.viewState = 3;
                    updateViewVisibility();
                    updateTitleView();
                    break;
                case 4:
                    openViewer();
                    // The viewer reloads the book, path index and password restored into it above.
                    this.pdfViewer.loadBook();
                    break;
                case 5:
                    // proFrom is restored from its own key; storage is refreshed now unless it is
                    // 1, the origin whose exit calls restoreLastState.
                    if ((this.proFrom = savedInstanceState.getInt("EXTRA_PRO_FROM", 0)) != 1) {
                        refreshStorage();
                    }
                    showPro(this.proFrom);
                    break;
                case 7:
                    showOnboarding();
                    break;
                case 8:
                    refreshStorage();
                    this.viewState = 8;
                    updateViewVisibility();
                    updateProfileCounts();
                    break;
                case 9: {
                    refreshStorage();
                    BookFile selectedBook = (BookFile) savedInstanceState.getSerializable(
                            "ru.quavilio.basicpdfviewerreaderEXTRA_DETAIL_BOOK_FILE");
                    // Without a saved detail book nothing is shown and viewState stays 9.
                    if (selectedBook != null) {
                        closeSearch();
                        this.viewState = 9;
                        updateViewVisibility();
                        updateTitleView();
                        showBookDetail(selectedBook);
                    }
                    break;
                }
                default:
                    restoreLastState();
                    break;
            }
        } else {
            // Fresh launch
            this.viewPager.post(new MainActivityTask(this, 2));
            if (AppSettings.getInstance().preferences.getBoolean("PREF_SHOW_ONBOARDING", true)) {
                showOnboarding();
            } else {
                restoreLastState();
            }
        }

        // --- Check for updates ---
        if (293 > AppSettings.getInstance().preferences.getInt("PREF_LAST_UPDATE_VERSION", 0)) {
            AppSettings.getInstance().putBoolean("PREF_ASK_UPDATE_APP", Boolean.TRUE);
        }
        if (AppSettings.getInstance().preferences.getBoolean("PREF_ASK_UPDATE_APP", true)) {
            (this.updateManager = AppUpdateManagerFactory.create(this)).registerListener(this.updateListener);
            this.updateManager.getAppUpdateInfo().addOnSuccessListener(new ActivityCallbacks(this, 11));
        }

        // MainActivityTask code 0 is posted one second after creation.
        this.tabLayout.postDelayed(new MainActivityTask(this, 0), 1000L);
    }

    @Override
    public final void onDestroy() {
        // Listeners and adapters are detached before teardown so background tasks finishing later
        // find no activity to call.
        searchField.removeTextChangedListener(searchWatcher);
        viewPager.setAdapter(null);
        BillingManager billing = billingManager;
        BillingClient client = billing.billingClient;
        // The billing client is ended and dropped only when it is ready.
        if (client != null && client.isReady()) {
            billing.billingClient.endConnection();
            billing.billingClient = null;
        }
        // Ad views are cleared only in normal mode; opened-from-view mode leaves them untouched.
        if (!openedFromViewer) {
            adContainer.removeAllViews();
            nativeAdContainer.setVisibility(View.GONE);
            nativeAdContainer.removeAllViews();
        }
        AppUpdateManager manager = this.updateManager;
        if (manager != null) {
            manager.unregisterListener(updateListener);
        }
        FileListState task = this.fileTask;
        if (task != null) {
            task.activityRef = null;
            this.fileTask = null;
        }
        FileScanner scanner = storageHelper;
        if (scanner != null) {
            scanner.listener = null;
            scanner.contextRef.clear();
            storageHelper = null;
        }
        CopyState copyTask = this.fileCopyTask;
        if (copyTask != null) {
            copyTask.listener = null;
            this.fileCopyTask = null;
        }
        ScanState state = scanState;
        if (state != null) {
            state.callback = null;
            scanState = null;
        }
        PdfViewer viewer = this.pdfViewer;
        // The viewer is reset and loses its listener last, after every task is detached.
        viewer.reset();
        viewer.setListener(null);
        super.onDestroy();
    }

    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The new intent replaces the old one so checkLaunchIntent, which reads getIntent, sees
        // it.
        setIntent(intent);
        checkLaunchIntent();
    }

    @Override
    public final void onPause() {
        // Dialog and pdf info callbacks are cleared while paused; onResume sets them again.
        DialogManager.getInstance().controller = null;
        ShareState task = this.shareTask;
        if (task != null) {
            task.listener = null;
        }

        PdfViewer pdfViewer = this.pdfViewer;
        pdfViewer.getJsInterface().viewer = null;
        // The viewer's bridge loses its callback and the reading state is saved before the
        // last-open book is written.
        pdfViewer.saveBookInfo();

        PdfViewer pdfViewer2 = this.pdfViewer;
        // With PREF_SAVE_LAST_OPEN on, the viewer's book is serialized with Java serialization,
        // Base64-encoded and stored with its path index; restoreLastState reads both back.
        if (AppSettings.getInstance().preferences.getBoolean("PREF_SAVE_LAST_OPEN", false)) {
            AppSettings settings = AppSettings.getInstance();
            BookFile bookFile = pdfViewer2.getBookFile();
            String base64 = null;
            ByteArrayOutputStream byteStream = null;
            ObjectOutputStream objStream = null;

            try {
                byteStream = new ByteArrayOutputStream();
                objStream = new ObjectOutputStream(byteStream);
                objStream.writeObject(bookFile);
                objStream.close();
                base64 = Base64.encodeToString(byteStream.toByteArray(), Base64.DEFAULT);
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                try {
                    if (byteStream != null) {
                        byteStream.flush();
                        byteStream.close();
                    }
                    if (objStream != null) {
                        objStream.flush();
                        objStream.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // If serialization fails, base64 stays null and that null is what gets stored.
            settings.putString("PREF_LAST_OPEN_BOOK", base64);
            AppSettings.getInstance().putInt(pdfViewer2.getPageIndex(), "PREF_LAST_OPEN_BOOK_FILE_POS");
        }

        // Billing and picker listeners are cleared so callbacks while paused do not reach this
        // activity.
        billingManager.listener = null;
        filePicker.setListener(null);
        BookListViewModel vm = viewModel;
        // The three book lists are written under indices 0 all, 1 recent and 2 favorites on every
        // pause.
        AppSettings.getInstance().saveBooks(0, vm.fileBooks);
        AppSettings.getInstance().saveBooks(1, vm.recentBooks);
        AppSettings.getInstance().saveBooks(2, vm.favoriteBooks);
        super.onPause();
    }

    @Override
    public final void onResume() {
        super.onResume();
        DialogManager.getInstance().controller = storageListener;
        // Permission is checked again, since it may have changed while the activity was in the
        // background.
        hasStoragePermission = PathFilter.hasStoragePermission(this);

        ShareState task = this.shareTask;
        if (task != null) {
            ActivityHolder2 listener = shareListener;
            task.listener = listener;
            // A result that arrived while paused (resultPending) is delivered now, and the flag is
            // cleared so it is delivered once.
            if (task.resultPending) {
                listener.shareFile(task.uri, task.mimeType);
                task.resultPending = false;
            }
        }

        PdfViewer viewer = this.pdfViewer;
        // The viewer is set as its own bridge callback again after onPause cleared it.
        viewer.getJsInterface().viewer = viewer;

        BillingManager bm = billingManager;
        if (bm.listener == null) {
            bm.listener = billingListener;
        }

        if (bm.proPending) {
            ActivityHolder2 billingLis = bm.listener;
            billingLis.activity.onProActivated();
            bm.proPending = false;
        }

        BillingManager billingMgr = billingManager;
        Context context = getApplicationContext();
        // The billing client is created and connected on first resume; later resumes only query
        // purchases, and only once it is connected.
        if (billingMgr.billingClient == null) {
            (billingMgr.billingClient = BillingClient.newBuilder(context).setListener(billingMgr)
                    .enablePendingPurchases().build()).startConnection(billingMgr);
        } else if (billingMgr.billingConnected) {
            billingMgr.queryAllPurchases();
        }

        filePicker.setListener(this);
        // The previous scan's callback is cleared before a new scan state replaces it.
        ScanState oldState = scanState;
        if (oldState != null) {
            oldState.callback = null;
        }

        BackgroundExecutor executor = App.background;
        work.TaskQueue services = App.mainThread;
        ScanState newScan = new ScanState();
        newScan.books = new ArrayList<>();
        newScan.results = new ArrayList<>();
        newScan.executor = executor;
        newScan.handler = services;
        scanState = newScan;

        ArrayList bookList = viewModel.fileBooks;
        ActivityCallbacks callback = new ActivityCallbacks(this, 5);
        // The scan works on BookFile.copy results of allBooks, not on the view model's list
        // itself.
        for (BookFile book : (ArrayList<BookFile>) bookList) {
            ((List) newScan.books).add(BookFile.copy(book));
        }

        // The callback is set after the list is filled and before the task is submitted, so the
        // task always finds it.
        newScan.callback = callback;
        ((BackgroundExecutor) newScan.executor).execute(new ScanBooksTask(newScan, 0));
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        // The wait view is hidden so it is not left showing after recreation.
        pleaseWaitView.setVisibility(View.GONE);
        PdfViewer pdfViewer = this.pdfViewer;
        BookFile lastBook = pdfViewer.getBookFile();

        // Viewer fields are saved only when a book is open; onCreate reads them back for state 4.
        if (lastBook != null) {
            outState.putSerializable("EXTRA_LAST_OPEN_BOOK_FILE", lastBook);
            outState.putInt("EXTRA_LAST_OPEN_SELECTED_FILEPATH", pdfViewer.getPageIndex());
            outState.putString("EXTRA_LAST_OPEN_BOOK_PASSWORD", pdfViewer.getFilePassword());
        }
        // Only home (search open), pro (origin) and detail (book) save extra data for their state.
        switch (viewState) {
            case 0:
                outState.putBoolean("EXTRA_IS_SEARCH_ACTIVE", searchToolbar.getVisibility() == View.VISIBLE);
                break;
            case 5:
                outState.putInt("EXTRA_PRO_FROM", proFrom);
                break;
            case 9:
                outState.putSerializable("ru.quavilio.basicpdfviewerreaderEXTRA_DETAIL_BOOK_FILE", detailBook);
                break;
            default:
                break;
        }
        outState.putInt("EXTRA_CURRENT_VIEW", viewState);
        outState.putBoolean("ru.quavilio.basicpdfviewerreaderEXTRA_IS_VIEWER_FROM_DETAIL", viewerFromDetail);
        outState.putBoolean("ru.quavilio.basicpdfviewerreaderEXTRA_OPENED_FROM_VIEW", openedFromViewer);
        outState.putInt("EXTRA_PROFILE_FROM", profileFrom);
        // Current prices are saved so the pro screen can show them before billing answers again.
        outState.putSerializable("EXTRA_PRODUCT_PRICES", billingManager.buildPriceMap());
        super.onSaveInstanceState(outState);
    }

    /**
     * Whether the first tab of the main screen is shown with no wait view or menu over it.
     */
    public final boolean isMainTabVisible() {
        return viewState == 0 &&
                tabLayout.getSelectedTabPosition() == 0 &&
                pleaseWaitView.getVisibility() != View.VISIBLE &&
                menuContainer.getVisibility() != View.VISIBLE;
    }

    /**
     * Adds the file to the lists by its SHA-1 and opens the matching book.
     */
    public final void openFile(String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            return;
        }
        // A file whose SHA-1 cannot be computed is not opened.
        String sha1Hash = FileUtils.sha1OfFile(filePath);
        if (sha1Hash == null) {
            return;
        }

        BookListViewModel vm = viewModel;
        ScannedFile scannedFile = new ScannedFile(sha1Hash, filePath);
        // The same ScannedFile is added to lists 0, 1 and 2 of the view model.
        vm.addScannedFile(0, scannedFile);
        vm.addScannedFile(1, scannedFile);
        vm.addScannedFile(2, scannedFile);

        BookListViewModel vm2 = viewModel;
        BookFile foundBook = null;
        if (!TextUtils.isEmpty(sha1Hash)) {
            // The first book in allBooks with the same SHA-1 is opened at page 0.
            for (BookFile book : vm2.fileBooks) {
                if (book.getSha1().equals(sha1Hash)) {
                    foundBook = book;
                    break;
                }
            }
        }
        openBook(foundBook, 0, false);
    }

    public final void checkLaunchIntent() {
        // Only VIEW, widget and refresh intents are handled; an intent already handled has no
        // action and is skipped.
        if (!isAppIntent(getIntent())) {
            return;
        }
        if (hasStoragePermission) {
            handleIntent(getIntent());
        } else {
            // Without permission the intent is parked and permission requested: a dialog on API 30
            // and above, a direct request below.
            pendingIntent = getIntent();
            if (Build.VERSION.SDK_INT >= 30) {
                DialogManager.getInstance().showPermissionDialog(this,
                        allFilesAccessLauncher, storagePermissionLauncher);
            } else {
                PathFilter.requestStoragePermission(this,
                        allFilesAccessLauncher, storagePermissionLauncher, true);
            }
        }
    }

    public final void refreshStorage() {
        if (hasStoragePermission) {
            showHomeScreen();
            // The launch intent is handled before scanning starts, and handling clears its action
            // so it is never repeated.
            if (isAppIntent(getIntent())) {
                handleIntent(getIntent());
            }
            addDefaultStorageFolder();
            scanStorage();
        } else {
            // Without permission the intent is parked for onPermissionChecked, the permission
            // screen is shown and permission is requested.
            if (isAppIntent(getIntent())) {
                pendingIntent = getIntent();
            }
            showAccessScreen();
            if (Build.VERSION.SDK_INT >= 30) {
                DialogManager.getInstance().showPermissionDialog(this,
                        allFilesAccessLauncher, storagePermissionLauncher);
            } else {
                PathFilter.requestStoragePermission(this,
                        allFilesAccessLauncher, storagePermissionLauncher, true);
            }
        }
    }

    /**
     * Refreshes the read progress in all list pages and shows or hides the third page by the pro status.
     */
    public final void refreshAdapters() {
        ListPagerAdapter adapter = this.pagerAdapter;

        BookFileAdapter subtab1 = adapter.nameSection;
        // The "UPDATE_READ_PROGRESS" payload lets each list rebind only its read progress.
        subtab1.notifyItemRangeChanged(0, subtab1.getItemCount(), "UPDATE_READ_PROGRESS");

        BookFileAdapter subtab2 = adapter.dateSection;
        subtab2.notifyItemRangeChanged(0, subtab2.getItemCount(), "UPDATE_READ_PROGRESS");

        BookFileAdapter subtab3 = adapter.sizeSection;
        subtab3.notifyItemRangeChanged(0, subtab3.getItemCount(), "UPDATE_READ_PROGRESS");

        boolean isProActivated = AppSettings.getInstance().proActivated;
        ArrayList tabs = adapter.items;
        if (isProActivated) {
            // Page id 2 is added once and only while pro is active.
            Integer tabIndex = 2;
            if (!tabs.contains(tabIndex)) {
                tabs.add(tabIndex);
                adapter.notifyItemInserted(2);
            }
        } else {
            // Integer.valueOf(2) makes this removal by value, not by index, in the pages list.
            tabs.remove(Integer.valueOf(2));
            adapter.notifyItemRemoved(2);
        }

        // The viewer refreshes its own pro-dependent state after the lists.
        pdfViewer.updateVisibility();
    }

    public final void resetBookDetail() {
        detailBook = null;
        fileInfoText.setText("");
        filePathText.setText("");
        filenameText.setText("");
        sha1Text.setText("");
        // The info icon and visibility flags go back to their defaults: paths shown, file path
        // text hidden.
        ImageLoader.loadInto(this, getResources(), R.drawable.ic_popup_collapse, fileInfoIcon);
        pathsContainer.setVisibility(View.VISIBLE);
        fileInfoDescText.setVisibility(View.VISIBLE);
        filePathText.setVisibility(View.GONE);
        pathsContainer.removeAllViews();
        // The read button loses its listener until showBookDetail sets a new one.
        bookDetailReadButton.setOnClickListener(null);
    }

    public final void closeSearch() {
        // The text is cleared while searchWatcher is still attached, so the watcher sees the empty
        // query before it is removed.
        searchField.setText("");
        searchField.clearFocus();
        searchField.removeTextChangedListener(searchWatcher);
        searchToolbar.setVisibility(View.GONE);
        mainToolbar.setVisibility(View.VISIBLE);
        viewPager.setUserInputEnabled(true);
        // Only the views recorded by showSearch are enabled again.
        for (View view : (ArrayList<View>) disabledViews) {
            view.setEnabled(true);
        }
    }

    // --- Back action ---
    public final void handleBack(boolean isExiting) {
        // While the wait view is showing, back does nothing.
        if (pleaseWaitView.getVisibility() == View.VISIBLE) {
            return;
        }
        // An open menu closes first, with animation, before any screen change.
        if (menuContainer.getVisibility() == View.VISIBLE) {
            hideMenu(true);
            return;
        }
        // When opened from a view, the onboarding and pro screens exit normally; anything else
        // saves and resets the viewer, finishes, and, unless exiting, restarts this activity with
        // the refresh action.
        if (openedFromViewer) {
            if (viewState == 7) {
                finishOnboarding();
            } else if (viewState == 5) {
                leavePro();
            } else {
                pdfViewer.saveBookInfo();
                pdfViewer.reset();
                finish();
                if (!isExiting) {
                    Intent mainIntent = new Intent(this, MainActivity.class);
                    mainIntent.setAction("ru.quavilio.basicpdfviewerreader.ACTION_REFRESH_ACTIVITY");
                    startActivity(mainIntent);
                }
            }
            return;
        }
        switch (viewState) {
            case 1:
            case 3:
                // Settings and about return to home, or to the permission screen without
                // permission.
                if (hasStoragePermission) {
                    showHomeScreen();
                } else {
                    showAccessScreen();
                }
                break;
            case 2:
                // Leaving the folder filter returns to settings.
                closeSearch();
                viewState = 1;
                updateViewVisibility();
                updateTitleView();
                break;
            case 4: {
                PdfViewer viewer = this.pdfViewer;
                FrameLayout panel = ((BookmarksBinding) viewer.getBinding().panel).frame;
                // In the viewer, back first hides the open panel, shows the content again and
                // restores the menu icon; only a second back goes through the ad call with code 1.
                if (panel.getVisibility() == View.VISIBLE) {
                    panel.setVisibility(View.GONE);
                    ((RelativeLayout) ((LayoutBinding) viewer.getBinding().content).container).setVisibility(View.VISIBLE);
                    ViewerPresenter listener = viewer.getListener();
                    if (listener != null) {
                        ((ActivityHolder2) listener).activity.toolbarMenuIcon.setVisibility(View.VISIBLE);
                    }
                    break;
                }
                ViewerPresenter listener = viewer.getListener();
                if (listener != null) {
                    ((ActivityHolder2) listener).activity.adsManager.showAd(InterstitialType.CLOSE_DOC, false);
                }
                break;
            }
            case 5:
                leavePro();
                break;
            case 7:
                finishOnboarding();
                break;
            case 8: {
                int previousState = profileFrom;
                // Without a recorded origin the profile returns to home or the permission screen;
                // otherwise it returns to the stored state, and the origin is reset in both cases.
                if (previousState == -1) {
                    if (hasStoragePermission) {
                        showHomeScreen();
                    } else {
                        showAccessScreen();
                    }
                } else {
                    viewState = previousState;
                    updateViewVisibility();
                }
                profileFrom = -1;
                break;
            }
            case 9:
                showMainScreen();
                break;
            default: {
                // Home, permission and unknown states end the activity after deleting the app's
                // Temp files directory.
                File tempDir = getExternalFilesDir("Temp");
                if (tempDir != null && PdfOpener.deleteRecursively(tempDir)) {
                    Log.i("PickiT ", " deleteDirectory was called");
                }
                finish();
                break;
            }
        }
    }

    public final void hideMenu(boolean animated) {
        if (animated) {
            // An empty menu is hidden at once; otherwise MainThreadTask with code 9 is posted to the menu
            // content.
            if (menuContainer.getChildCount() == 0) {
                menuContainer.setVisibility(View.GONE);
                menuBackground.setVisibility(View.GONE);
            } else {
                View menuContent = menuContainer.getChildAt(0);
                menuContent.post(new MainThreadTask(this, 9, menuContent));
            }
        } else {
            menuContainer.setVisibility(View.GONE);
            menuBackground.setVisibility(View.GONE);
        }

        // The snackbar is shown again only when the first list tab is visible after the menu
        // closes.
        if (scanSnackbar != null && isMainTabVisible()) {
            scanSnackbar.show();
        }
    }

    public final void incrementDonateCount(String prefKey) {
        SharedPreferences prefs = AppSettings.getInstance().preferences;
        // The stored count is read with default 0 and raised by one: a stored 3 becomes 4, which
        // is saved and shown.
        int currentCount = prefs.getInt(prefKey, 0) + 1;
        AppSettings.getInstance().putInt(currentCount, prefKey);
        String formattedCount = String.valueOf(currentCount);
        // An unknown key is still counted and saved, but no counter text changes.
        switch (prefKey) {
            case "PREF_DONATE_5_DOLLARS_COUNT":
                donate5CounterText.setText(formattedCount);
                break;
            case "PREF_DONATE_20_DOLLARS_COUNT":
                donate20CounterText.setText(formattedCount);
                break;
            case "PREF_DONATE_10_DOLLARS_COUNT":
                donate10CounterText.setText(formattedCount);
                break;
            case "PREF_DONATE_1_DOLLAR_COUNT":
                donate1CounterText.setText(formattedCount);
                break;
            default:
                break;
        }
    }
}
