package app.dialog;

import java.util.ArrayList;

import ru.quavilio.basicpdfviewerreader.model.BookBookmark;
import ru.quavilio.basicpdfviewerreader.model.BookInfo;

/**
 * Reading state (page, pages, date) and bookmarks of every opened book, keyed by sha1, as
 * stored by the viewer.
 */
public final class BookRegistry {

    public static BookRegistry instance;

    public final ArrayList<BookInfo> bookInfos;
    public final ArrayList<BookBookmark> bookmarks;

    public BookRegistry() {
        AppSettings settings = AppSettings.getInstance();
        bookInfos = settings.readList("PREF_BOOKS_INFO_V2");
        bookmarks = settings.readList("PREF_BOOKMARKS_LIST_V2");
    }

    public static BookRegistry getInstance() {
        return instance;
    }
}
