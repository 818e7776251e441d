/*
 * Robolectric tests of the pro offer, the profile screen, pro state, the ad containers, the
 * all-files-access permission screen and the in-app update prompt. Each test drives the main
 * activity through the AppRun in run. Owned purchases come from TestBilling and are cleared after
 * every test, so none reach the next test. Pro state is read from AppSettings' proActivated and
 * purchasedSkus. The helpers look up views by id name through the resources and scroll a view into
 * sight before tapping it. They read a label only after asserting that it is shown.
 */
package ru.quavilio.basicpdfviewerreader.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Rect;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.TestBilling;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.appupdate.testing.FakeAppUpdateManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import app.dialog.AppSettings;
import ru.quavilio.basicpdfviewerreader.AppRun;
import ru.quavilio.basicpdfviewerreader.R;

/** Pro offer, profile, pro state, ads stand-in paths, storage permission and the update check. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class ProJobsTest {

    /**
     * Each test sets this before any helper is used, because tap, view, shown and text all read
     * run.activity.
     */
    private AppRun run;

    @After
    public void forgetPurchases() {
        // TestBilling keeps owned purchases in static state, so they are dropped after every test.
        TestBilling.clear();
    }

    @Test
    public void proOfferSellsThePlansAndClosesToWhereItCameFrom() throws Exception {
        run = new AppRun(true);
        run.pdf("Docs", "alpha.pdf", 2);
        run.launch();
        run.click("btnOnboardingContinue");
        assertEquals(5, run.activity.viewState);
        // The three price labels are joined with spaces, so a hidden label fails inside shown
        // before the comparison.
        assertEquals("1.99$ 19.99$ 29.99$",
                shown("tv_premium_week_price") + " " + shown("tv_premium_year_price") + " " + shown("tvPremiumOneTimePrice"));
        assertTrue(run.activity.premiumYearButton.isSelected());
        tap("btn_premium_one_time");
        assertFalse(run.activity.premiumYearButton.isSelected());
        assertEquals(text(R.string.make_one_time_purchase), shown("btn_premium_buy"));
        // With debug purchases off, buying changes neither the screen nor proActivated.
        tap("btn_premium_buy");
        assertEquals(5, run.activity.viewState);
        assertFalse(AppSettings.getInstance().proActivated);
        tap("premium_feature_cloud");
        assertTrue(run.texts().contains(text(R.string.pro_cloud_desc)));
        tap("premium_feature_ads"); // the first text, replaced, leaves the second one shown
        assertTrue(run.texts().contains(text(R.string.pro_ads_desc)));
        // The feature dialog is answered with tv_positive before the close button is tapped. An
        // offer reached from onboarding closes to 0.
        run.click("tv_positive");
        tap("iv_premium_close");
        assertEquals(0, run.activity.viewState);
    }

    @Test
    public void profileCountsBooksAndWatchedAdsWithoutGivingPro() throws Exception {
        run = new AppRun(true).onboarded();
        run.pdf("Docs", "alpha.pdf", 2);
        run.pdf("Docs", "beta.pdf", 1);
        run.launch();
        // With two PDFs placed and one opened, the profile shows total 2, open 1 and latest alpha.
        // Each label is its string resource, a space and the value.
        run.clickText("Files");
        run.clickText("alpha.pdf");
        run.waitFor(1000);
        assertEquals(4, run.activity.viewState);
        run.back();
        run.waitFor(1000);
        run.menu("btn_menu_profile");
        assertEquals(8, run.activity.viewState);
        assertEquals(text(R.string.total_books) + " 2", shown("tv_profile_total_books"));
        assertEquals(text(R.string.books_open) + " 1", shown("tv_profile_open_books"));
        assertEquals(text(R.string.latest_book) + " alpha", shown("tv_profile_latest_book"));
        assertEquals(text(R.string.profile_desc_premium_status_title_no_premium), shown("tv_profile_desc_status_title"));
        assertEquals(text(R.string.subscribe_now), shown("tv_profile_buy"));

        // Watching an ad raises its counter to 1. Buying the donate plan with debug purchases off
        // leaves its counter at 0 and pro off.
        tap("btn_profile_ad_view");
        run.waitFor(1000);
        assertEquals("1", shown("tv_profile_ad_view_counter"));
        tap("btn_donate_5_dollars");
        tap("btn_profile_buy");
        run.waitFor(1000);
        assertEquals("0", shown("tv_donate_5_dollars_counter"));
        assertFalse(AppSettings.getInstance().proActivated);

        // An offer opened from the profile closes back to 8.
        tap("btn_profile_toolbar_premium");
        assertEquals(5, run.activity.viewState);
        tap("iv_premium_close");
        assertEquals(8, run.activity.viewState);
    }

    @Test
    public void debugPurchaseGivesProUntilItsSwitchGoesOff() throws Exception {
        run = new AppRun(true).onboarded();
        run.pdf("Docs", "alpha.pdf", 2);
        run.launch();
        // Before pro, the ad container is visible with one child.
        assertEquals(View.VISIBLE, run.activity.adContainer.getVisibility());
        assertEquals(1, run.activity.adContainer.getChildCount());
        // run.debugPurchases is called twice in this test. After the first call, buy grants pro at
        // once. After the second call, at the end, pro is off and purchasedSkus is empty.
        run.debugPurchases();
        run.menu("btn_menu_profile");
        // Successive buys move the status title from week to year to one-time, and the one-time
        // buy is confirmed with tv_positive. The donate counter reads 1 after the donate plan is
        // selected. Once the one-time plan is held, the buy button is hidden.
        tap("btn_profile_buy");
        assertTrue(AppSettings.getInstance().proActivated);
        assertEquals(text(R.string.profile_desc_premium_status_title_week), shown("tv_profile_desc_status_title"));
        assertTrue(run.activity.premiumToolbarButton.isSelected());
        tap("btn_donate_5_dollars");
        assertEquals("1", shown("tv_donate_5_dollars_counter"));
        tap("btn_profile_buy");
        assertEquals(text(R.string.profile_desc_premium_status_title_year), shown("tv_profile_desc_status_title"));
        tap("btn_profile_buy");
        run.click("tv_positive");
        assertEquals(text(R.string.profile_desc_premium_status_title_one_time), shown("tv_profile_desc_status_title"));
        assertFalse(view("btn_profile_buy").isShown());
        // billing finds no purchase on resume; the debug switch keeps pro
        run.controller.pause().resume();
        run.settle();
        assertTrue(AppSettings.getInstance().proActivated);
        run.back();
        // Back on the lists with pro, the ad container is gone and the favorites tab is shown. In
        // the viewer, the bookmark bar is shown.
        assertEquals(View.GONE, run.activity.adContainer.getVisibility());
        assertTrue(run.texts().contains(text(R.string.favorites)));
        run.clickText("Files");
        run.clickText("alpha.pdf");
        assertEquals(4, run.activity.viewState);
        assertTrue(view("bookmark_bar").isShown());
        // the interstitial loaded at start is never shown
        assertNotNull(run.activity.adsManager.yandexHelper.interstitialAd);
        run.back();
        run.settle();
        // storage access taken away: the permission screen shows no native ad with pro
        run.setStorageAccess(false);
        run.controller.pause().resume();
        // Settings, then back, lands on state 6, where the native ad container stays gone while
        // pro is on.
        run.menu("btn_menu_settings");
        run.back();
        assertEquals(6, run.activity.viewState);
        assertEquals(View.GONE, run.activity.nativeAdContainer.getVisibility());

        run.debugPurchases();
        assertFalse(AppSettings.getInstance().proActivated);
        assertTrue(AppSettings.getInstance().purchasedSkus.isEmpty());
    }

    @Test
    public void aPurchaseWithoutPlaysSignatureGivesNoPro() throws Exception {
        // The owned one-time purchase comes with a signature the app rejects, so pro stays off, no
        // SKU is stored and the ads stay visible.
        TestBilling.own("inapp", new Purchase(
                "{\"productId\":\"main_menu_pro_one_time\",\"purchaseToken\":\"t1\",\"purchaseState\":0}", "c2lnbmVk"));
        run = new AppRun(true).onboarded();
        run.launch();
        assertFalse(AppSettings.getInstance().proActivated);
        assertTrue(AppSettings.getInstance().purchasedSkus.isEmpty());
        assertEquals(View.VISIBLE, run.activity.adContainer.getVisibility());
    }

    @Test
    public void permissionScreenSendsToSettingsAndComesBackToTheBooks() throws Exception {
        run = new AppRun(false).onboarded();
        run.pdf("Docs", "alpha.pdf", 2);
        run.launch();
        assertEquals(6, run.activity.viewState);
        // Without pro, the permission screen's native ad container is visible with one child.
        assertEquals(View.VISIBLE, run.activity.nativeAdContainer.getVisibility());
        assertEquals(1, run.activity.nativeAdContainer.getChildCount());

        // tv_positive opens the all-files-access settings. Returning without access shows the
        // not-granted toast and stays at 6. Granting access before returning leads to 0 and the
        // listed alpha.
        run.click("tv_positive");
        comeBackFromSettings();
        assertEquals(text(R.string.err_permission_not_granted), ShadowToast.getTextOfLatestToast());
        assertEquals(6, run.activity.viewState);

        run.click("btn_grant_permission");
        run.click("tv_positive");
        run.setStorageAccess(true);
        comeBackFromSettings();
        run.waitFor(1000);
        assertEquals(0, run.activity.viewState);
        run.clickText("Files");
        assertTrue(run.texts().contains("alpha"));
    }

    @Test
    @Config(shadows = FakeUpdates.class, instrumentedPackages = "com.google.android.play.core.appupdate")
    public void downloadedUpdateOffersARestart() throws Exception {
        run = new AppRun(true).onboarded();
        run.launch();
        // manager is set when the app calls the shadowed factory during launch, so it is read only
        // after run.launch.
        FakeAppUpdateManager updates = FakeUpdates.manager;
        assertTrue(updates.isConfirmationDialogVisible());
        // These calls play the user accepting a flexible update and the download finishing. The
        // app then offers a restart, and the restart shows the install splash.
        updates.userAcceptsUpdate();
        updates.downloadStarts();
        updates.downloadCompletes();
        run.settle();
        assertTrue(run.texts().contains(text(R.string.update_has_been_downloaded)));
        run.clickText(text(R.string.restart));
        assertTrue(updates.isInstallSplashScreenVisible());
    }

    /** The Play update service as Play's own fake, with a flexible update waiting. */
    @Implements(AppUpdateManagerFactory.class)
    public static class FakeUpdates {
        /**
         * Filled by create. It holds the manager from the latest create call in the test.
         */
        static FakeAppUpdateManager manager;

        /**
         * Robolectric routes AppUpdateManagerFactory.create here, so the app gets a
         * FakeAppUpdateManager that already reports an available update. The test reaches it
         * through manager.
         */
        @Implementation
        protected static AppUpdateManager create(Context context) {
            manager = new FakeAppUpdateManager(context);
            manager.setUpdateAvailable(294);
            return manager;
        }
    }

    private void comeBackFromSettings() {
        ShadowActivity activity = shadowOf(run.activity);
        // Takes the settings request off the queue and checks its action. It then returns result
        // code 0 with no data, so what follows depends only on the storage access set beforehand.
        ShadowActivity.IntentForResult settings = activity.getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION, settings.intent.getAction());
        activity.receiveResult(settings.intent, 0, null);
        run.settle();
    }

    /** Scrolls the view into sight, as a user does, and taps it. */
    private void tap(String id) {
        View view = view(id);
        // With immediate set to true, the parents scroll the whole view into sight. settle lets
        // the scroll apply before the tap lands.
        view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true);
        run.settle();
        run.tap(view);
    }

    private View view(String id) {
        // Resolves the id name at run time. A name that does not exist gives 0.
        return run.activity.findViewById(run.activity.getResources().getIdentifier(id, "id", run.activity.getPackageName()));
    }

    private String shown(String id) {
        View view = view(id);
        // The id is the failure message, so a hidden or missing label names itself.
        assertTrue(id, view.isShown());
        return ((TextView) view).getText().toString();
    }

    private String text(int id) {
        return run.activity.getString(id);
    }
}
