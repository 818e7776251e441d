/*
 * Drives the app end to end under Robolectric on a fixed 360x640 dp screen. Each test builds an
 * onboarded AppRun, puts PDF files in place, launches the activity and taps through the UI by text
 * or view id. The assertions read the activity's viewState, the URL last loaded into the PDF
 * viewer, the toolbar and adapter state, the widget's views and the saved bookmark preference.
 * Page changes are fed in through the viewer's JavaScript interface, as the web page would report
 * them, so page numbers and bookmarks are tested without rendering a PDF. The last two tests put
 * the device online first and check that the book still opens when no ad comes or when the ad
 * fails to show.
 */
package ru.quavilio.basicpdfviewerreader.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.TextView;

import com.yandex.mobile.ads.common.AdError;
import com.yandex.mobile.ads.common.ImpressionData;
import com.yandex.mobile.ads.interstitial.InterstitialAdEventListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAppWidgetManager;

import ru.quavilio.basicpdfviewerreader.AppRun;
import ru.quavilio.basicpdfviewerreader.R;
import ru.quavilio.basicpdfviewerreader.TestPdf;
import ru.quavilio.basicpdfviewerreader.model.BookBookmark;
import ru.quavilio.basicpdfviewerreader.widget.WidgetProvider;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class ViewerJobsTest {

    @Test
    public void bookFromCardOpensKeepsPageAndReopensThere() throws Exception {
        AppRun run = new AppRun(true).onboarded();
        run.pdf("Books", "alpha.pdf", 5);
        run.launch();
        run.clickText("Files");
        run.clickText("alpha");
        // 4 is the viewState this test expects with a book open; back later gives 0, the list the
        // book was opened from.
        assertEquals(4, run.activity.viewState);
        assertTrue(run.viewerUrl(), run.viewerUrl().startsWith("file:///android_asset/web/viewer.html?file=file://"));
        // A book never opened before loads the bundled viewer page with the file's path and
        // #page=1.
        assertTrue(run.viewerUrl(), run.viewerUrl().endsWith("/Books/alpha.pdf#page=1"));

        // the page reports page 3 of 5 through the bridge; a volume key turns the page in the page
        run.activity.pdfViewer.getJsInterface().onPageUpdated(3, 5);
        // The reported page is kept one lower: reported 3 is stored as 2, and below it turns back
        // into #page=3 when the book reopens. The page count 5 is kept as is.
        assertEquals(2, run.activity.pdfViewer.getBookInfo().getPage());
        assertEquals(5, run.activity.pdfViewer.getBookInfo().getMaxPages());
        run.activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN));
        // The key is handled by loading a javascript: URL into the viewer instead of a new file
        // URL.
        assertTrue(run.viewerUrl(), run.viewerUrl().startsWith("javascript:"));

        run.back();
        assertEquals(0, run.activity.viewState);
        run.clickText("alpha");
        // Reopening starts at the saved page, not at page 1: stored 2 plus one gives #page=3.
        assertTrue(run.viewerUrl(), run.viewerUrl().endsWith("alpha.pdf#page=3"));
    }

    @Test
    public void viewerTapTogglesToolbar() throws Exception {
        AppRun run = new AppRun(true).onboarded();
        run.pdf("Books", "alpha.pdf", 2);
        run.launch();
        run.clickText("Files");
        run.clickText("alpha");
        // Comparing against the visibility before the tap lets the test pass whichever state the
        // toolbar starts in.
        int before = run.activity.appToolbar.getVisibility();
        run.activity.pdfViewer.getJsInterface().onViewerClick();
        run.settle();
        assertTrue(before != run.activity.appToolbar.getVisibility());
    }

    @Test
    public void pdfFromAnotherAppOpensAndBackLeaves() throws Exception {
        AppRun run = new AppRun(true).onboarded();
        // launchView hands the app the bytes of a 4-page PDF, as another app would.
        run.launchView("gamma.pdf", TestPdf.bytes("gamma.pdf", 4));
        assertEquals(4, run.activity.viewState);
        // The viewer opens the file from a Temp folder rather than from Books, and back then
        // finishes the activity instead of showing a list.
        assertTrue(run.viewerUrl(), run.viewerUrl().endsWith("/Temp/gamma.pdf#page=1"));
        run.back();
        assertTrue(run.activity.isFinishing());
    }

    @Test
    public void widgetShowsTheLastOpenedBookAndOpensItOnATap() throws Exception {
        AppRun run = new AppRun(true).onboarded();
        run.pdf("Books", "delta.pdf", 3);
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(RuntimeEnvironment.getApplication()));
        // The widget exists before delta is opened, so the row text checked below must come from
        // an update made after opening it.
        int widget = widgets.createWidget(WidgetProvider.class, R.layout.widget_recent);
        run.launch();
        run.clickText("Files");
        run.clickText("delta");
        run.back();
        TextView row = widgets.getViewFor(widget).findViewById(R.id.widget_book_1);
        // The row shows the file name without its .pdf extension.
        assertEquals("delta", row.getText().toString());
        row.performClick();
        Intent tapped = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The tap only records an activity start. Handing that intent to the running activity with
        // newIntent is what opens the book, here at page 1 because no page was reported.
        run.controller.newIntent(tapped);
        run.settle();
        assertEquals(4, run.activity.viewState);
        assertTrue(run.viewerUrl(), run.viewerUrl().endsWith("/Books/delta.pdf#page=1"));
    }

    @Test
    public void bookOpenedFromDetailClosesBackToDetail() throws Exception {
        AppRun run = new AppRun(true).onboarded();
        run.pdf("Books", "alpha.pdf", 2);
        run.launch();
        run.clickText("Files");
        run.click("iv_card_icon");
        // Tapping the card's icon rather than its title leads to the detail screen, viewState 9.
        assertEquals(9, run.activity.viewState);
        run.click("btn_book_detail_read");
        assertEquals(4, run.activity.viewState);
        run.back();
        // Back from a book opened on the detail screen returns there (9), not to the list (0), and
        // the detail still names the book.
        assertEquals(9, run.activity.viewState);
        assertTrue(run.texts().toString(), run.texts().contains("alpha"));
    }

    @Test
    public void proBookmarkAtCurrentPageIsKeptPerBook() throws Exception {
        AppRun run = new AppRun(true).onboarded();
        run.pdf("Books", "alpha.pdf", 5);
        run.pdf("Books", "beta.pdf", 2);
        run.launch();
        run.debugPro();
        // Pro is checked before the bookmark bar is used, so a failed switch shows up here rather
        // than as a missing bookmark.
        assertTrue(app.dialog.AppSettings.getInstance().proActivated);
        run.clickText("Files");
        run.clickText("alpha");
        run.activity.pdfViewer.getJsInterface().onPageUpdated(3, 5);
        run.click("bookmark_bar");
        // Alpha has one bookmark at the current page, beta then shows none and alpha shows its one
        // again, so the list is chosen per book.
        assertEquals(1, run.activity.pdfViewer.getAdapter().getItemCount());
        run.back();
        run.clickText("beta");
        assertEquals(0, run.activity.pdfViewer.getAdapter().getItemCount());
        run.back();
        run.clickText("alpha");
        assertEquals(1, run.activity.pdfViewer.getAdapter().getItemCount());
        // The check is only that something was written to the preference, not its format.
        assertTrue(saved().length() > 0);

        // the panel: rename, jump, delete, clear; each kept for the book and saved
        run.activity.pdfViewer.getJsInterface().onPageUpdated(5, 5);
        // Reported page 5 is stored as 4, so alpha now holds two bookmarks, stored at 2 and 4.
        run.click("bookmark_bar");
        java.util.List<BookBookmark.BookmarkData> marks = ((BookBookmark) app.dialog.BookRegistry.getInstance()
                .bookmarks.get(run.activity.pdfViewer.getBookmarkIndex())).getBookmarkData();
        run.activity.pdfViewer.getJsInterface().onViewerClick(); // the page tap shows the toolbar
        run.menu("btn_menu_bookmarks");
        run.click("btn_bookmark_menu");
        run.click("btnPopupReaderBookmarkEdit");
        run.type("et_bookmark_name", "Intro");
        String before = saved();
        run.click("tv_positive");
        assertEquals("Intro", marks.get(0).getName());
        // Comparing the preference string before and after proves the rename was saved.
        assertTrue(!before.equals(saved()));
        run.clickText("Intro");
        // Tapping the renamed entry jumps to its page: stored 2 gives #page=3.
        assertTrue(run.viewerUrl(), run.viewerUrl().endsWith("alpha.pdf#page=3"));
        run.menu("btn_menu_bookmarks");
        run.click("btn_bookmark_menu");
        run.click("btnPopupReaderBookmarkDelete");
        // Deleting the first bookmark leaves the page-5 one, stored as 4, at index 0.
        assertEquals(4, marks.get(0).getPage());
        assertEquals(1, run.activity.pdfViewer.getAdapter().getItemCount());
        before = saved();
        run.back(); // closes the panel, which hides the menu icon
        run.menu("btn_menu_clear_list");
        run.click("tv_positive");
        // Clearing empties both the registry's list and the panel's adapter, so their sum is 0.
        assertEquals(0, marks.size() + run.activity.pdfViewer.getAdapter().getItemCount());
        assertTrue(!before.equals(saved()));
    }

    /**
     * Gives the raw saved bookmark list, or an empty string when nothing has been written, which
     * the length check above relies on.
     */
    private static String saved() {
        return app.dialog.AppSettings.getInstance().preferences.getString("PREF_BOOKMARKS_LIST_V2", "");
    }

    @Test
    public void withSaveLastOpenTheBookReopensOnNextStart() throws Exception {
        AppRun run = new AppRun(true).onboarded();
        run.pdf("Books", "alpha.pdf", 5);
        run.launch();
        run.menu("btn_menu_settings");
        // btn_open_last turns on reopening the last book at start, and back leaves the settings
        // before the list is used.
        run.click("btn_open_last");
        run.back();
        run.clickText("Files");
        run.clickText("alpha");
        run.activity.pdfViewer.getJsInterface().onPageUpdated(2, 5);
        // Pausing, stopping and destroying the activity ends this run. The next launch is a fresh
        // start that must reopen alpha by itself at the reported page 2, giving #page=2.
        run.controller.pause().stop().destroy();
        run.launch();
        assertEquals(4, run.activity.viewState);
        assertTrue(run.viewerUrl(), run.viewerUrl().endsWith("/Books/alpha.pdf#page=2"));
    }

    /** The device is online, so a book waits for the interstitial before it opens. */
    private static void connectNetwork() {
        android.net.ConnectivityManager cm = (android.net.ConnectivityManager) RuntimeEnvironment
                .getApplication().getSystemService("connectivity");
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(),
                org.robolectric.shadows.ShadowNetworkCapabilities.newInstance());
    }

    @Test
    public void withNetworkTheBookOpensWhenNoAdComes() throws Exception {
        AppRun run = new AppRun(true).onboarded();
        run.pdf("Books", "alpha.pdf", 2);
        connectNetwork();
        run.launch();
        run.clickText("Files");
        run.clickText("alpha");
        // With no ad arriving, the book has to open after waiting. The checks run after a 5000 ms
        // wait and expect the please-wait view to be gone by then.
        run.waitFor(5000);
        assertEquals(4, run.activity.viewState);
        assertTrue(run.activity.pleaseWaitView.getVisibility() != android.view.View.VISIBLE);
        assertTrue(run.viewerUrl(), run.viewerUrl().endsWith("alpha.pdf#page=1"));
    }

    @Test
    public void withNetworkTheBookOpensWhenTheAdFailsToShow() throws Exception {
        AppRun run = new AppRun(true).onboarded();
        run.pdf("Books", "alpha.pdf", 2);
        connectNetwork();
        run.launch();
        app.ads.AdController ads = run.activity.adsManager.yandexHelper;
        // The ad's listener is replaced so that showing the ad at once calls the app's own
        // interstitialListener with a failure. The other callbacks stay empty, and the book must
        // still open without any wait.
        ads.interstitialAd.setAdEventListener(new InterstitialAdEventListener() {
            public void onAdShown() {
                ads.interstitialListener.onAdFailedToShow(new AdError("not shown"));
            }
            public void onAdFailedToShow(AdError error) {}
            public void onAdDismissed() {}
            public void onAdClicked() {}
            public void onAdImpression(ImpressionData data) {}
        });
        run.clickText("Files");
        run.clickText("alpha");
        assertEquals(4, run.activity.viewState);
        assertTrue(run.viewerUrl(), run.viewerUrl().endsWith("alpha.pdf#page=1"));
    }
}
