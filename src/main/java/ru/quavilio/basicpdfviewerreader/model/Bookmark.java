/*
 * Keeps the bookmarks of one document keyed by its file path instead of a content hash. The class
 * is marked deprecated but keeps fixed serial version ids, so stored objects still read back. Id
 * assignment, naming and id lookups follow the same scheme as BookBookmark: the next id is one
 * past the maximum, and entries compare by id and page.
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

@Deprecated
@Keep
public class Bookmark implements Serializable {

    private static final long serialVersionUID = 1010;

    private String filepath;
    private final List<BookmarkData> bookmarkList;

    public Bookmark(String filepath) {
        this.filepath = filepath;
        bookmarkList = new ArrayList<>();
    }

    public BookmarkData addBookmark(Context context, int page) {
        int id = 0;
        BookmarkData bookmarkData;

        // An empty list gives id 0; otherwise max id + 1. For example, ids 0 and 1 give id 2, and
        // the default name shows id + 1, which is 3.
        if (!bookmarkList.isEmpty()) {
            int bookId = 0;
            List<BookmarkData> bookmarkDataList = bookmarkList;
            for (BookmarkData data:bookmarkDataList) {
                if (data.getId() > bookId) bookId = data.getId();
            }
            id = bookId + 1;
        }

        String name = context.getString(R.string.new_bookmark, id + 1);
        bookmarkData = new BookmarkData(id, name, page);
        bookmarkList.add(bookmarkData);
        return bookmarkData;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj instanceof Bookmark) {
            Bookmark bookmark = (Bookmark) obj;
            // Equality and hash use only the path, so setFilepath changes both.
            return this.filepath.equals(bookmark.filepath);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return Objects.hash(filepath);
    }

    public void removeAll() {
        bookmarkList.clear();
    }

    public void removeBookmark(int id) {
        List<BookmarkData> bookmarkDataList = bookmarkList;
        for (Iterator<BookmarkData> iterator = bookmarkDataList.iterator(); iterator.hasNext();) {
            BookmarkData bd = iterator.next();
            // Only the first entry with the id is removed; a missing id does nothing.
            if (bd.id == id) {
                iterator.remove();
                break;
            }
        }
    }

    public void updateBookmarkName(int id, String name) {
        List<BookmarkData> bookmarkDataList = bookmarkList;
        for (BookmarkData data:bookmarkDataList) {
            if (data.id == id) {
                data.setBookmarkName(name);
                break;
            }
        }
    }

    @Deprecated
    public static class BookmarkData implements Serializable {
        private static final long serialVersionUID = 1011;
        private final int id, pageNum;
        private String bookmarkName;

        public BookmarkData(int id, String bookmarkName, int pageNum) {
            this.id = id;
            this.bookmarkName = bookmarkName;
            this.pageNum = pageNum;
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj) return true;
            if (obj instanceof BookmarkData) {
                BookmarkData data = (BookmarkData) obj;
                // The name is ignored, so renaming keeps equality and hash stable.
                return this.id == data.id && this.pageNum == data.pageNum;
            }
            return false;
        }

        @Override
        public int hashCode() {
            return Objects.hash(id, pageNum);
        }

        public String getBookmarkName() {
            return bookmarkName;
        }

        public int getId() {
            return id;
        }

        public int getPageNum() {
            return pageNum;
        }

        public void setBookmarkName(String bookmarkName) {
            this.bookmarkName = bookmarkName;
        }
    }

    /**
     * Returns the live list without copying it.
     */
    public List<BookmarkData> getBookmarkList() {
        return bookmarkList;
    }

    public String getFilepath() {
        return filepath;
    }

    public void setFilepath(String filepath) {
        this.filepath = filepath;
    }
}
