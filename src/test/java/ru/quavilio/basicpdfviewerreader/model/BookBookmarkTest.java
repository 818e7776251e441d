/*
 * Checks that a new bookmark's id continues after a removal and that its default name comes from
 * the new_bookmark string.
 */
package ru.quavilio.basicpdfviewerreader.model;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BookBookmarkTest {

    @Test
    public void newBookmarkTakesTheNextIdAndItsName() {
        Context context = RuntimeEnvironment.getApplication();
        BookBookmark book = new BookBookmark("sha");
        book.addBookmarkData(context, 3);
        book.addBookmarkData(context, 7);
        book.removeBookmarkData(0);

        BookBookmark.BookmarkData data = book.addBookmarkData(context, 9);

        // The third bookmark gets id 2 although only one bookmark remains before it, so ids do not
        // follow the list size. Its name is formatted with 3, not with its page 9.
        assertEquals(2, data.getId());
        assertEquals(context.getString(ru.quavilio.basicpdfviewerreader.R.string.new_bookmark, 3), data.getName());
        assertEquals(2, book.getBookmarkData().size());
    }
}
