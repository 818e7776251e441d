/*
 * Drives the real app through AppRun as a user would. It covers the home-screen file lists,
 * search, sort, rename, delete, copy, share, file details, recent and favorites, and the settings
 * that change what is scanned. Most tests start a fresh device with three generated PDFs in two
 * folders and open the Files list. They then tap views by id or shown text and check disk
 * contents, shown texts, toasts or started intents. The MediaScan shadow replaces the system scan
 * call, so each scanned path is reported back at once.
 */
package ru.quavilio.basicpdfviewerreader.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.List;

import io.github.obriza.androidfilepicker.ui.FilePickerActivity;
import ru.quavilio.basicpdfviewerreader.AppRun;
import ru.quavilio.basicpdfviewerreader.R;

/** The home-screen lists and the file actions, run as a user does. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp", shadows = ListJobsTest.MediaScan.class)
public class ListJobsTest {

    /** The device's media scanner: it reports each scanned path back, with no uri for a file that is gone. */
    @Implements(MediaScannerConnection.class)
    public static class MediaScan {
        /**
         * Robolectric calls this in place of MediaScannerConnection.scanFile. The callback runs at
         * once on the caller's thread, once per path, with a file uri when the path exists and
         * null when the file was deleted or renamed away.
         */
        @Implementation
        protected static void scanFile(Context context, String[] paths, String[] types,
                MediaScannerConnection.OnScanCompletedListener callback) {
            for (String path : paths) {
                if (callback != null) callback.onScanCompleted(path, new File(path).exists() ? Uri.fromFile(new File(path)) : null);
            }
        }
    }

    /**
     * Creates three books: alpha.pdf (2 pages) and beta.pdf (1 page) in Docs, and gamma.pdf (1
     * page) in Other. onboarded() skips the first-run screens so the launch lands on the home
     * lists, and the Files tab is opened before returning.
     */
    private AppRun start() throws Exception {
        AppRun run = new AppRun(true).onboarded();
        run.pdf("Docs", "alpha.pdf", 2);
        run.pdf("Docs", "beta.pdf", 1);
        run.pdf("Other", "gamma.pdf", 1);
        run.launch();
        run.clickText("Files");
        return run;
    }

    @Test
    public void scanFillsFilesAndTitle_searchFiltersByText() throws Exception {
        AppRun run = start();
        List<String> texts = run.texts();
        // Passing the texts as the message prints the whole screen when the count line is missing.
        assertTrue(texts.toString(), texts.contains("Files found: 3"));
        assertTrue(texts.containsAll(List.of("alpha", "beta", "gamma")));
        run.click("iv_toolbar_search");
        // "Alp" still finds "alpha", so the search text matches regardless of case.
        run.type("et_search", "Alp");
        texts = run.texts();
        assertTrue(texts.toString(), texts.contains("alpha"));
        assertFalse(texts.contains("beta") || texts.contains("gamma"));
    }

    @Test
    public void sortBySizeBothWays() throws Exception {
        AppRun run = start(); // alpha has 2 pages, beta and gamma 1 each
        // Sort type 1 orders by size, so the one-page books beta and gamma come before the
        // two-page alpha, and the tie shows as beta then gamma. Settling lets the list rebind
        // before it is read.
        run.activity.pagerAdapter.setSortType(1);
        run.settle();
        assertEquals(List.of("beta", "gamma", "alpha"), names(run));
        // Sort order 1 reverses the whole list, tie included, giving alpha, gamma, beta.
        run.activity.pagerAdapter.setSortOrder(1);
        run.settle();
        assertEquals(List.of("alpha", "gamma", "beta"), names(run));
    }

    @Test
    public void detailRenamesOnDiskAndInList() throws Exception {
        AppRun run = start();
        detailMenu(run, "alpha");
        popup(run, "btn_popup_file_rename");
        run.type("et_new_name", "omega");
        run.click("tv_positive");
        File docs = new File(run.storage, "Docs");
        assertTrue(new File(docs, "omega.pdf").exists());
        assertFalse(new File(docs, "alpha.pdf").exists());
        // The rename leaves the detail screen open, so the list is checked only after going back.
        run.back();
        assertTrue(run.texts().toString(), run.texts().contains("omega"));
        assertFalse(run.texts().contains("alpha"));
    }

    @Test
    public void renameRefusesTakenOrEmptyName() throws Exception {
        AppRun run = start();
        detailMenu(run, "alpha");
        popup(run, "btn_popup_file_rename");
        run.type("et_new_name", "beta");
        run.click("tv_positive");
        // "beta" is taken by the other file in Docs, so the rename is refused with a toast.
        assertEquals(run.activity.getString(R.string.file_already_exists), ShadowToast.getTextOfLatestToast());
        // A name of only a space is refused as empty, so the input is trimmed before the check.
        run.type("et_new_name", " ");
        run.click("tv_positive");
        assertEquals(run.activity.getString(R.string.error_empty_field), ShadowToast.getTextOfLatestToast());
        assertTrue(new File(run.storage, "Docs/alpha.pdf").exists());
        // 591 bytes is the size TestPdf gives a one-page beta.pdf, so an unchanged length proves
        // beta was not overwritten.
        assertEquals(591, new File(run.storage, "Docs/beta.pdf").length());
    }

    @Test
    public void detailDeletesFromDiskAndList() throws Exception {
        AppRun run = start();
        File docs = new File(run.storage, "Docs");
        detailMenu(run, "beta");
        popup(run, "btn_popup_file_delete");
        run.click("tvDialogPositive");
        assertFalse(new File(docs, "beta.pdf").exists());
        // The delete may leave the detail screen (view state 9) open or return to the list, so
        // back is pressed only in the first case.
        if (run.activity.viewState == 9) run.back();
        assertFalse(run.texts().toString(), run.texts().contains("beta"));
        // The count drops from 3 to 2.
        assertTrue(run.texts().contains("Files found: 2"));
    }

    @Test
    public void copyToFolderThroughPicker() throws Exception {
        AppRun run = start();
        detailMenu(run, "gamma");
        popup(run, "btn_popup_file_copy");
        // 103 is the request code the copy action starts the folder picker with. The copy runs in
        // the background, so the loop settles up to 20 times until the copy appears.
        pick(run, 103, "Docs");
        for (int i = 0; i < 20 && !new File(run.storage, "Docs/gamma.pdf").exists(); i++) run.settle();
        assertTrue(new File(run.storage, "Docs/gamma.pdf").exists());
        // The source stays in place, so this is a copy rather than a move.
        assertTrue(new File(run.storage, "Other/gamma.pdf").exists());
    }

    @Test
    public void shareSendsFileProviderUri() throws Exception {
        AppRun run = start();
        onCard(run, "alpha", "iv_card_more");
        popup(run, "btnPopupFileSharePdf");
        Intent send = null;
        for (int i = 0; i < 20 && send == null; i++) {
            run.settle(); // the file is shared from a background task
            send = shadowOf(run.activity).getNextStartedActivity();
        }
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The stream is a content uri from the app's FileProvider, not a file uri, and it ends
        // with the book's file name.
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", uri.getScheme());
        assertTrue(uri.toString(), uri.toString().endsWith("alpha.pdf"));
    }

    @Test
    public void aboutFileShowsNameSizeAndPaths() throws Exception {
        AppRun run = start();
        onCard(run, "beta", "iv_card_more");
        popup(run, "btnPopupFileAboutPdf");
        List<String> texts = run.texts();
        // The details show the name without extension, the size as 591 B, and a path line ending
        // with the file's absolute path in storage.
        assertTrue(texts.toString(), texts.containsAll(List.of("beta", "591 B",
                "\u21161: " + new File(run.storage, "Docs/beta.pdf").getAbsolutePath())));
    }

    @Test
    public void openedBookShowsInRecent() throws Exception {
        AppRun run = start();
        run.clickText("beta");
        // View state 4 is the viewer, so tapping a book's name opens it.
        assertEquals(4, run.activity.viewState);
        run.back();
        run.clickText("Recent");
        assertTrue(run.texts().toString(), run.texts().contains("beta"));
        // Only the opened book is in Recent; alpha was never opened.
        assertFalse(run.texts().contains("alpha"));
    }

    @Test
    public void settingsAllFormatsScansOtherBooks() throws Exception {
        AppRun run = new AppRun(true).onboarded();
        run.pdf("Docs", "alpha.pdf", 1);
        // A plain text file is not listed while only PDFs are scanned.
        java.nio.file.Files.writeString(new File(run.storage, "Docs/notes.txt").toPath(), "some notes");
        run.launch();
        run.clickText("Files");
        assertFalse(run.texts().contains("notes"));
        run.menu("btn_menu_settings");
        // View state 1 is the settings screen.
        assertEquals(1, run.activity.viewState);
        // The toggle widens the scan to other formats. Going back and reopening Files rescans, and
        // now the notes file shows.
        run.click("btn_filter_extensions");
        run.back();
        run.clickText("Files");
        assertTrue(run.texts().toString(), run.texts().contains("notes"));
    }

    @Test
    public void startListSettingOpensFilesOnNextStart() throws Exception {
        AppRun run = start();
        run.menu("btn_menu_settings");
        run.click("btn_settings_start_list");
        popup(run, "btn_popup_start_files");
        // Destroying the activity and launching again acts as the next start. Settings and storage
        // are kept, so the stored choice opens Files without tapping the tab.
        run.controller.pause().stop().destroy();
        run.launch();
        assertTrue(run.texts().toString(), run.texts().containsAll(List.of("Files found: 3", "alpha")));
    }

    @Test
    public void folderFilterHidesItsBooks_deletingRowBringsThemBack() throws Exception {
        AppRun run = start();
        run.menu("btn_menu_settings");
        run.click("btn_filter_list");
        // View state 2 is the folder filter list.
        assertEquals(2, run.activity.viewState);
        run.click("btn_add_filter");
        // 102 is the request code for the filter folder picker. The added row shows the folder's
        // absolute path.
        pick(run, 102, "Docs");
        assertTrue(run.texts().toString(), run.texts().contains(new File(run.storage, "Docs").getAbsolutePath()));
        run.back();
        run.back();
        run.clickText("Files");
        List<String> texts = run.texts();
        assertTrue(texts.toString(), texts.contains("gamma"));
        // gamma lies in Other, so it stays listed while the Docs books are hidden.
        assertFalse(texts.contains("alpha") || texts.contains("beta"));

        run.menu("btn_menu_settings");
        run.click("btn_filter_list");
        // Deleting the only filter row clears the filter, so the Docs books return after the
        // rescan.
        run.click("iv_filter_delete");
        run.back();
        run.back();
        run.clickText("Files");
        assertTrue(run.texts().toString(), run.texts().contains("alpha"));
    }

    @Test
    public void proFavoritesPageShowsAddedBook() throws Exception {
        AppRun run = start();
        // The Favorites page needs pro, which debugPro grants through the app's debug purchase
        // path.
        run.debugPro();
        run.clickText("Files");
        onCard(run, "gamma", "iv_card_more");
        popup(run, "btnPopupFileFavorite");
        run.clickText("Favorites");
        List<String> texts = run.texts();
        assertTrue(texts.toString(), texts.contains("gamma"));
        assertFalse(texts.contains("alpha"));
    }

    /** Taps the view of the given id on the card of the book shown under the name. */
    private static void onCard(AppRun run, String name, String idName) {
        // Starts from the first text reading exactly the name, then climbs parents until one holds
        // the wanted id, so the tap lands on that book's own card.
        int id = run.activity.getResources().getIdentifier(idName, "id", run.activity.getPackageName());
        View card = find(run.activity.getWindow().getDecorView(), name);
        while (card.findViewById(id) == null) card = (View) card.getParent();
        run.tap(card.findViewById(id));
    }

    /** The card's icon opens the detail screen, then the menu of its first path. */
    private static void detailMenu(AppRun run, String name) {
        onCard(run, name, "iv_card_icon");
        // View state 9 is the file detail screen.
        assertEquals(9, run.activity.viewState);
        run.click("iv_file_menu");
    }

    private static List<String> names(AppRun run) {
        List<String> names = new java.util.ArrayList<>(run.texts());
        // retainAll keeps the screen order of the texts, which is what the sort test compares.
        names.retainAll(List.of("alpha", "beta", "gamma"));
        return names;
    }

    /** Taps the entry of the shown popup menu. */
    private static void popup(AppRun run, String idName) {
        // roots() lists the activity window first and a shown popup next, so index 1 is the popup
        // while one is open.
        run.tap(run.roots().get(1).findViewById(
                run.activity.getResources().getIdentifier(idName, "id", run.activity.getPackageName())));
    }

    /** The in-app picker that the request started: opens the folder, selects it, returns the result. */
    private static void pick(AppRun run, int request, String folder) {
        // Takes the intent the app started for a result and checks its request code, then builds
        // the picker activity from that intent.
        ShadowActivity.IntentForResult started = shadowOf(run.activity).getNextStartedActivityForResult();
        assertEquals(request, started.requestCode);
        Activity picker = Robolectric.buildActivity(FilePickerActivity.class, started.intent).setup().get();
        run.settle();
        run.tap(find(picker.getWindow().getDecorView(), folder));
        run.tap(picker.findViewById(run.activity.getResources().getIdentifier("afp_btn_select", "id",
                run.activity.getPackageName())));
        // Hands the picker's result code and data back to the app's activity, as the system does
        // when a picker finishes.
        shadowOf(run.activity).receiveResult(started.intent, shadowOf(picker).getResultCode(),
                shadowOf(picker).getResultIntent());
        // Settling lets the app act on the result before the caller checks.
        run.settle();
    }

    private static View find(View view, String text) {
        // Unlike AppRun's search, this ignores visibility and on-screen position and needs an
        // exact match, so it can find a view that is not shown.
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
