/*
 * Robolectric tests of how AppSettings stores and reloads data. Before each test a new AppSettings
 * on the application context becomes the shared instance, so getInstance, here and in
 * BookRegistry, uses it. Values written through it are checked by building a second AppSettings on
 * the same context, which must load them.
 */
package app.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;

import app.util.Base64Serializer;
import ru.quavilio.basicpdfviewerreader.model.BookBookmark;
import ru.quavilio.basicpdfviewerreader.model.BookFile;
import ru.quavilio.basicpdfviewerreader.model.BookInfo;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AppSettingsTest {

    private Context context;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        // Replacing the static instance keeps a settings object from an earlier test from being
        // reused through getInstance.
        AppSettings.instance = new AppSettings(context);
    }

    /**
     * Loaded lists hold new objects, so the list comparisons below go through BookFile's equals on
     * sha1 and path.
     */
    private static BookFile book(String sha1, String path) {
        BookFile book = new BookFile(sha1);
        book.addPath(path);
        return book;
    }

    @Test
    public void aFreshInstallIsNotPro() {
        AppSettings settings = AppSettings.getInstance();
        assertFalse(settings.proActivated);
        assertFalse(settings.debugPurchases);
        assertTrue(settings.purchasedSkus.isEmpty());
        assertTrue(settings.getBooks(0).isEmpty());
    }

    @Test
    public void whatIsWrittenIsLoadedByTheNextStart() {
        AppSettings settings = AppSettings.getInstance();
        settings.saveBooks(1, new ArrayList<>(Arrays.asList(book("a", "/s/a.pdf"), book("b", "/s/b.pdf"))));
        settings.saveBooks(2, new ArrayList<>(Arrays.asList(book("b", "/s/b.pdf"))));
        settings.proActivated = true;
        settings.putBoolean("PREF_PRO_ACTIVATED", true);
        settings.addPurchase("main_menu_pro_sub_week");
        // The same SKU is added twice, yet the loaded list holds it once, so a repeated purchase
        // is not stored again.
        settings.addPurchase("main_menu_pro_sub_week");
        settings.excludedFolders.add("/s/Android");
        // Direct edits to excludedFolders are kept only once persistFolders writes them out.
        settings.persistFolders();

        AppSettings loaded = new AppSettings(context);

        assertEquals(Arrays.asList(book("a", "/s/a.pdf"), book("b", "/s/b.pdf")), loaded.getBooks(1));
        assertEquals(Arrays.asList(book("b", "/s/b.pdf")), loaded.getBooks(2));
        // List 0 was never saved and loads empty, while lists 1 and 2 keep their own contents and
        // order.
        assertTrue(loaded.getBooks(0).isEmpty());
        assertTrue(loaded.proActivated);
        assertEquals(Arrays.asList("main_menu_pro_sub_week"), loaded.purchasedSkus);
        assertEquals(Arrays.asList("/s/Android"), loaded.excludedFolders);
    }

    @Test
    public void registryLoadsTheViewersBookInfoAndBookmarks() {
        BookInfo info = new BookInfo("a");
        info.setPage(4);
        info.setMaxPages(10);
        // Book info is stored as a raw Base64Serializer string under its key, while bookmarks go
        // through saveBookmarks; the BookRegistry constructor reads both back.
        AppSettings.getInstance().putString("PREF_BOOKS_INFO_V2", Base64Serializer.encode(new ArrayList<>(Arrays.asList(info))));
        BookBookmark bookmark = new BookBookmark("a");
        bookmark.addBookmarkData("Intro", 2);
        AppSettings.getInstance().saveBookmarks(Arrays.asList(bookmark));

        BookRegistry registry = new BookRegistry();

        assertEquals(4, registry.bookInfos.get(0).getPage());
        assertEquals(10, registry.bookInfos.get(0).getMaxPages());
        assertEquals("Intro", registry.bookmarks.get(0).getBookmarkData().get(0).getName());
    }

    @Test
    public void unreadableStoredDataGivesNothing() {
        // decode gives null for text it cannot read, and getBooks turns such a stored value into
        // an empty list rather than failing.
        assertNull(Base64Serializer.decode("not a stored list"));
        AppSettings.getInstance().putString("PREF_RECENT_LIST_V2", "not a stored list");
        assertTrue(AppSettings.getInstance().getBooks(1).isEmpty());
    }
}
