/*
 * Robolectric tests that drive the main activity through AppRun. Each test builds a run, may mark
 * onboarding done and place PDF files in the run's storage, then launches. It clicks views by id
 * name or visible text and asserts the activity's viewState number, the intents it starts and the
 * toasts it shows. Steps that open a book or deliver a result are followed by waitFor or settle
 * before anything is asserted. Settings live in the AppSettings singleton, so a second launch in
 * one test sees what the first launch stored. The two helpers at the end find and tap a visible
 * TextView by its exact text inside a picker activity.
 */
package ru.quavilio.basicpdfviewerreader.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.net.Uri;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;

import app.dialog.AppSettings;
import app.util.Base64Serializer;
import ru.quavilio.basicpdfviewerreader.AppRun;
import ru.quavilio.basicpdfviewerreader.JSInterface;
import ru.quavilio.basicpdfviewerreader.R;
import ru.quavilio.basicpdfviewerreader.TestPdf;
import ru.quavilio.basicpdfviewerreader.model.PdfFile;

/** Onboarding, the main menu, About with its debug dialog, the file picker, back, restore and the start list. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class MenuJobsTest {

    /**
     * Takes the next started intent off Robolectric's queue and fails the test if there is none.
     * Each call consumes one intent, so the calls must follow the order in which the activity
     * started them.
     */
    private static Intent started(AppRun r) {
        Intent next = shadowOf(r.activity).getNextStartedActivity();
        assertNotNull(next);
        return next;
    }

    @Test
    public void onboardingThenProThenListsOnlyOnce() {
        // A fresh run starts at viewState 7. Continue leads to 5 and closing the offer leads to 0.
        // A second launch of the same run starts straight at 0, which shows the first two screens
        // appear only once.
        AppRun r = new AppRun(true);
        r.launch();
        assertEquals(7, r.activity.viewState);
        r.click("btnOnboardingContinue");
        assertEquals(5, r.activity.viewState);
        r.click("iv_premium_close");
        assertEquals(0, r.activity.viewState);
        r.launch();
        assertEquals(0, r.activity.viewState);
        // back on onboarding goes on to the pro offer as Continue does, back on the offer to the lists
        AppSettings.getInstance().preferences.edit().clear().commit();
        // Clearing the shared preferences makes the new run start from the first screen again, so
        // back can be checked from the start of the flow.
        AppRun again = new AppRun(true);
        again.launch();
        again.back();
        assertEquals(5, again.activity.viewState);
        again.back();
        assertEquals(0, again.activity.viewState);
    }

    @Test
    public void menuEntriesOpenTheirScreensAndBackReturnsHome() {
        AppRun r = new AppRun(true).onboarded();
        r.launch();
        // Parallel arrays: rows[i] must lead to states[i]. The row id is the assertion message, so
        // a failure names the row.
        String[] rows = {"btn_menu_settings", "btn_menu_about", "btn_menu_pro", "btn_menu_profile"};
        int[] states = {1, 3, 5, 8};
        for (int i = 0; i < rows.length; i++) {
            r.menu(rows[i]);
            assertEquals(rows[i], states[i], r.activity.viewState);
            r.back();
            assertEquals(rows[i], 0, r.activity.viewState);
        }
        // the bookmark row belongs to the viewer
        r.click("iv_toolbar_menu");
        // Opened from the lists, the menu keeps the bookmark row gone. One back closes the menu
        // container without leaving the screen.
        assertEquals(View.GONE, r.activity.menuContainer.findViewById(R.id.btn_menu_bookmarks).getVisibility());
        r.back();
        assertEquals(View.GONE, r.activity.menuContainer.getVisibility());
        r.menu("btn_menu_rate");
        assertTrue(started(r).getData().toString().startsWith("market://details"));
        r.menu("btn_menu_share");
        Intent share = started(r).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains(r.activity.getString(R.string.share_text)));
        // With no menu open and state 0, back finishes the activity.
        r.back();
        assertTrue(r.activity.isFinishing());
    }

    @Test
    public void backFromABookOpenedByAnotherAppLeavesTheApp() throws Exception {
        AppRun r = new AppRun(true).onboarded();
        // launchView opens the book as if another app had sent it. Back then finishes the activity
        // and starts nothing, rather than returning to the lists.
        r.launchView("alpha.pdf", TestPdf.bytes("alpha.pdf", 3));
        r.waitFor(3000);
        assertEquals(4, r.activity.viewState);
        r.back();
        r.waitFor(3000);
        assertTrue(r.activity.isFinishing());
        assertEquals(null, shadowOf(r.activity).getNextStartedActivity());
    }

    @Test
    public void withoutStorageAccessBackReturnsToTheAccessScreen() {
        AppRun r = new AppRun(false).onboarded();
        // Without storage access the home state is 6. Back from About or Profile returns to 6, not
        // 0.
        r.launch();
        assertEquals(6, r.activity.viewState);
        r.menu("btn_menu_about");
        r.back();
        assertEquals(6, r.activity.viewState);
        r.menu("btn_menu_profile");
        r.back();
        assertEquals(6, r.activity.viewState);
    }

    @Test
    public void nightModeRowRecreatesTheScreenDark() throws Exception {
        AppRun r = new AppRun(true).onboarded();
        r.pdf("Books", "alpha.pdf", 1);
        r.launch();
        r.menu("btn_menu_night_mode");
        // read through AppRun, as the start command does: the recreated activity, not the destroyed one
        assertEquals(Configuration.UI_MODE_NIGHT_YES, r.activity.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK);
        // The Files tab of the recreated screen still lists the PDF placed before launch.
        r.clickText("Files");
        assertTrue(r.texts().contains("alpha"));
    }

    @Test
    public void clearListEmptiesRecentButNotTheScannedFiles() throws Exception {
        AppRun r = new AppRun(true).onboarded();
        // Opening and closing alpha.pdf puts it on Recent. A confirmed clear on Recent leaves the
        // empty-list text. The same confirmed action on Files still lists alpha.
        r.pdf("Docs", "alpha.pdf", 3);
        r.launch();
        r.clickText("Files");
        r.clickText("alpha.pdf");
        r.waitFor(3000);
        r.back();
        r.waitFor(3000);
        r.clickText("Recent");
        assertTrue(r.texts().contains("alpha"));
        r.menu("btn_menu_clear_list");
        r.click("tv_positive");
        assertTrue(r.texts().contains(r.activity.getString(R.string.no_recent_files_found)));
        r.clickText("Files");
        r.menu("btn_menu_clear_list");
        r.click("tv_positive");
        assertTrue(r.texts().contains("alpha"));
    }

    @Test
    public void aboutLinksAndTheHiddenDebugDialog() {
        AppRun r = new AppRun(true).onboarded();
        r.launch();
        r.menu("btn_menu_about");
        // A browser is registered only for the privacy URL with the BROWSABLE category. The blog
        // link therefore resolves to no activity, and the app shows the missing-browser toast
        // instead of starting one.
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "browser.Main";
        String privacy = r.activity.getString(R.string.privacy_url);
        shadowOf(r.activity.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_VIEW, Uri.parse(privacy)).addCategory(Intent.CATEGORY_BROWSABLE), browser);
        r.click("tvAboutPrivacy");
        assertEquals(privacy, started(r).getDataString());
        r.click("tvAboutBlog");
        assertEquals(r.activity.getString(R.string.error_missing_browser), ShadowToast.getTextOfLatestToast());
        // The e-mail button starts a SENDTO intent wrapped in another intent.
        r.click("btn_about_e_mail");
        Intent mail = started(r).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        // Four taps on the version keep the debug dialog hidden, and the fifth tap opens it.
        for (int i = 0; i < 4; i++) r.click("tv_version");
        assertFalse(r.texts().contains("Debug log"));
        r.click("tv_version");
        // debugPurchases is already true after its switch, before the dialog is confirmed. After
        // tv_positive, debugLogs is true and the debug_logger view is visible.
        r.click("switchDebugPro");
        assertTrue(AppSettings.getInstance().debugPurchases);
        r.click("switchDebugLogger");
        r.click("tv_positive");
        assertEquals(View.VISIBLE, r.activity.findViewById(R.id.debug_logger).getVisibility());
        assertTrue(AppSettings.getInstance().debugLogs);
    }

    @Test
    public void inAppPickerAndDocumentPickerOpenTheChosenFile() throws Exception {
        AppRun r = new AppRun(true).onboarded();
        r.pdf("Docs", "alpha.pdf", 3);
        // The empty .txt file next to the PDF is used later to reach the wrong-format path.
        new File(r.storage, "Docs/notes.txt").createNewFile();
        r.launch();
        r.menu("btn_menu_open_file");
        // peek reads the pending request without taking it off the queue, so it is still there
        // when r.nextStarted is called. Request code 101 is the one the result is matched against.
        Intent request = shadowOf(r.activity).peekNextStartedActivityForResult().intent;
        assertEquals(101, shadowOf(r.activity).peekNextStartedActivityForResult().requestCode);
        Activity picker = r.nextStarted();
        tapIn(r, picker, "Docs");
        tapIn(r, picker, "alpha.pdf");
        // The picker finishes with the absolute path under result_file_path. Robolectric does not
        // pass results between activities, so the test hands the result intent back by hand.
        ShadowActivity result = shadowOf(picker);
        assertTrue(picker.isFinishing());
        String path = result.getResultIntent().getStringExtra("result_file_path");
        assertEquals(new File(r.storage, "Docs/alpha.pdf").getAbsolutePath(), path);
        shadowOf(r.activity).receiveResult(request, Activity.RESULT_OK, result.getResultIntent());
        r.waitFor(3000);
        assertEquals(4, r.activity.viewState);
        // in the viewer (toolbar shown by a tap on the page) the menu shows the bookmark list;
        // back hides it before leaving the book
        JSInterface page = new JSInterface();
        // onViewerClick is called directly on a JSInterface bound to the activity's pdfViewer.
        // settle then runs the pending work before the menu is used.
        page.viewer = r.activity.pdfViewer;
        page.onViewerClick();
        r.settle();
        r.menu("btn_menu_bookmarks");
        View panel = r.activity.findViewById(R.id.viewer_panel);
        assertEquals(View.VISIBLE, panel.getVisibility());
        r.back();
        assertEquals(View.GONE, panel.getVisibility());
        assertEquals(4, r.activity.viewState);
        // The second back leaves the book. The same request is then reused to deliver the .txt
        // path, which shows the wrong-format toast and stays at 0.
        r.back();
        r.waitFor(3000);
        Intent other = new Intent().putExtra("result_file_path", new File(r.storage, "Docs/notes.txt").getAbsolutePath());
        shadowOf(r.activity).receiveResult(request, Activity.RESULT_OK, other);
        r.settle();
        assertEquals(r.activity.getString(R.string.error_wrong_format), ShadowToast.getTextOfLatestToast());
        assertEquals(0, r.activity.viewState);
        // the system document picker
        r.menu("btn_menu_open_document");
        // get, unlike peek, takes the document request off the queue. A file Uri for the alpha
        // path opens the viewer just as the in-app picker did.
        Intent pick = shadowOf(r.activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, pick.getAction());
        shadowOf(r.activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(new File(path))));
        r.waitFor(3000);
        assertEquals(4, r.activity.viewState);
    }

    @Test
    public void folderPickerGoesUpSelectsAFolderAndCancels() throws Exception {
        AppRun r = new AppRun(true).onboarded();
        // The picker enters Docs, then Books, then up returns to Docs. Select therefore returns
        // the Docs path, not the Books path.
        r.pdf("Docs/Books", "alpha.pdf", 3);
        r.launch();
        r.menu("btn_menu_settings");
        r.click("btn_filter_list");
        r.click("btn_add_filter");
        Activity picker = r.nextStarted();
        tapIn(r, picker, "Docs");
        tapIn(r, picker, "Books");
        picker.findViewById(R.id.afp_btn_up).performClick();
        r.settle();
        picker.findViewById(R.id.afp_btn_select).performClick();
        assertEquals(new File(r.storage, "Docs").getAbsolutePath(),
                shadowOf(picker).getResultIntent().getStringExtra("result_file_path"));
        // A second picker, cancelled, finishes with RESULT_CANCELED. Back then steps from the
        // filter list to settings (1) and then home (0).
        r.click("btn_add_filter");
        picker = r.nextStarted();
        picker.findViewById(R.id.afp_btn_cancel).performClick();
        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(picker).getResultCode());
        r.back();
        assertEquals(1, r.activity.viewState);
        r.back();
        assertEquals(0, r.activity.viewState);
    }

    @Test
    public void oldListsAreOfferedForRestoreOrDropped() throws Exception {
        AppRun r = new AppRun(true).onboarded();
        File alpha = r.pdf("Docs", "alpha.pdf", 3);
        // The recent list is written under PREF_RECENT_LIST as Base64Serializer text, and the
        // launch offers it in a dialog after about 500 ms. tv_negative removes the key and leaves
        // recentBooks empty. After a second write, tv_positive restores the one entry, shown as
        // alpha.
        SharedPreferences prefs = AppSettings.getInstance().preferences;
        ArrayList<PdfFile> recent = new ArrayList<>();
        recent.add(new PdfFile(alpha.getAbsolutePath()));
        String legacy = Base64Serializer.encode(recent);
        prefs.edit().putString("PREF_RECENT_LIST", legacy).commit();
        r.launch();
        r.waitFor(500);
        r.click("tv_negative");
        assertFalse(prefs.contains("PREF_RECENT_LIST"));
        assertTrue(r.activity.viewModel.recentBooks.isEmpty());
        prefs.edit().putString("PREF_RECENT_LIST", legacy).commit();
        r.launch();
        r.waitFor(500);
        r.click("tv_positive");
        r.waitFor(2000);
        assertEquals(1, r.activity.viewModel.recentBooks.size());
        assertTrue(r.texts().contains("alpha"));
    }

    @Test
    public void startListChoiceOpensThatListNextTime() {
        AppRun r = new AppRun(true).onboarded();
        r.launch();
        // The pager opens on page 1 by default. Choosing the files start list updates its label at
        // once, and the next launch opens page 0.
        assertEquals(1, r.activity.viewPager.getCurrentItem());
        r.menu("btn_menu_settings");
        r.click("btn_settings_start_list");
        r.click("btn_popup_start_files");
        assertEquals(r.activity.getString(R.string.files), r.activity.startListVariantText.getText().toString());
        r.launch();
        assertEquals(0, r.activity.viewPager.getCurrentItem());
    }

    /**
     * Searches the picker's whole decor view and fails with the text as the message if nothing
     * matches, so tap never gets null.
     */
    private static void tapIn(AppRun r, Activity picker, String text) {
        View v = find(picker.getWindow().getDecorView(), text);
        assertNotNull(text, v);
        r.tap(v);
    }

    /**
     * Depth-first search that returns the first TextView whose text equals text exactly. A view
     * that is not VISIBLE ends the search of its whole subtree, so a GONE group holding "Docs"
     * gives null.
     */
    private static View find(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) return null;
        if (v instanceof android.widget.TextView && ((android.widget.TextView) v).getText().toString().equals(text)) return v;
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                View f = find(((android.view.ViewGroup) v).getChildAt(i), text);
                if (f != null) return f;
            }
        }
        return null;
    }
}
