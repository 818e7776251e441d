/*
 * Holds the bookmarks of one document, identified by its sha1, as a serializable list of id, name
 * and page entries. Each new entry gets the id after the current maximum, and remove and rename
 * find entries by that id. The holder compares equal by sha1 alone, while entries compare by id
 * and page and ignore the name.
 */
package ru.quavilio.basicpdfviewerreader.model;

import android.content.Context;

import androidx.annotation.Keep;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import ru.quavilio.basicpdfviewerreader.R;

@Keep
public class BookBookmark implements Serializable {

    /**
     * Fixed serial version: changing it makes bookmarks serialized earlier fail to deserialize.
     */
    private static final long serialVersionUID = 1015;

    private final String sha1;

    private final List<BookmarkData> bookmarkData;

    public BookBookmark(String sha1) {
        this.sha1 = sha1;
        bookmarkData = new ArrayList<>();
    }

    public BookmarkData addBookmarkData(Context context, int page) {
        // An empty list starts at id 0; otherwise the new id is one past the largest. With ids 0
        // and 3, the next is 4, even though gaps were left by removals.
        int id = 0;
        BookmarkData bookmarkData;

        if (!this.bookmarkData.isEmpty()) {
            int bookId = 0;
            List<BookmarkData> bookmarkDataList = this.bookmarkData;
            for (BookmarkData data:bookmarkDataList) {
                if (data.getId() > bookId) bookId = data.getId();
            }
            id = bookId + 1;
        }

        // The display name uses id + 1, so the first bookmark (id 0) is numbered 1.
        String name = context.getString(R.string.new_bookmark, id + 1);
        bookmarkData = new BookmarkData(id, name, page);
        this.bookmarkData.add(bookmarkData);
        return bookmarkData;
    }

    public void clear() {
        bookmarkData.clear();
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj instanceof BookBookmark) {
            BookBookmark comp = (BookBookmark) obj;
            return Objects.equals(this.sha1, comp.sha1);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return Objects.hash(sha1);
    }

    public void removeBookmarkData(int id) {
        List<BookmarkData> bookmarkDataList = this.bookmarkData;
        for (Iterator<BookmarkData> iterator = bookmarkDataList.iterator(); iterator.hasNext();) {
            BookmarkData bd = iterator.next();
            // Ids stay unique under addBookmarkData, so the loop stops at the first match; an
            // unknown id changes nothing.
            if (bd.id == id) {
                iterator.remove();
                break;
            }
        }
    }

    public void updateBookmarkData(int id, String name) {
        List<BookmarkData> bookmarkDataList = this.bookmarkData;
        for (BookmarkData data:bookmarkDataList) {
            if (data.id == id) {
                data.setName(name);
                break;
            }
        }
    }

    /**
     * A single bookmark: id and page are fixed, and only the name can change.
     */
    public static class BookmarkData implements Serializable {
        private static final long serialVersionUID = 1016;
        private final int id, page;
        private String name;

        public BookmarkData(int id, String name, int page) {
            this.id = id;
            this.name = name;
            this.page = page;
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj) return true;
            if (obj instanceof BookmarkData) {
                BookmarkData data = (BookmarkData) obj;
                // The name is left out, so renaming changes neither equality nor hash.
                return Objects.equals(this.id, data.id) && Objects.equals(this.page, data.page);
            }
            return false;
        }

        @Override
        public int hashCode() {
            return Objects.hash(id, page);
        }

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public int getPage() {
            return page;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

    /**
     * Uses the same id rule as the Context overload, but the caller supplies the name.
     */
    public BookmarkData addBookmarkData(String name, int page) {
        int id = 0;
        BookmarkData bookmarkData;

        if (!this.bookmarkData.isEmpty()) {
            int bookId = 0;
            List<BookmarkData> bookmarkDataList = this.bookmarkData;
            for (BookmarkData data:bookmarkDataList) {
                if (data.getId() > bookId) bookId = data.getId();
            }
            id = bookId + 1;
        }

        bookmarkData = new BookmarkData(id, name, page);
        this.bookmarkData.add(bookmarkData);
        return bookmarkData;
    }

    /**
     * Returns the live list, so changes made by callers alter this object.
     */
    public List<BookmarkData> getBookmarkData() {
        return bookmarkData;
    }

    public String getSha1() {
        return sha1;
    }
}
