/*
 * Stores the reading state of one document, keyed by sha1: current page, total page count and last
 * reading time. Equality and hash use only the sha1, so two records of the same book compare equal
 * whatever their progress.
 */
package ru.quavilio.basicpdfviewerreader.model;

import androidx.annotation.Keep;

import java.io.Serializable;
import java.util.Objects;

@Keep
public class BookInfo implements Serializable {

    private static final long serialVersionUID = 1013;

    private final String sha1;

    private int page;
    private long readingDate;
    private int maxPages;

    public BookInfo(String sha1) {
        this.sha1 = sha1;
        this.page = 0;
        // maxPages starts at -1 while the page count is unknown; page and readingDate start at 0.
        this.maxPages = -1;
        this.readingDate = 0;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj instanceof BookInfo) {
            BookInfo info = (BookInfo) obj;
            return Objects.equals(this.sha1, info.sha1);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return Objects.hash(sha1);
    }

    public int getMaxPages() {
        return maxPages;
    }

    public int getPage() {
        return page;
    }

    public long getReadingDate() {
        return readingDate;
    }

    public String getSha1() {
        return sha1;
    }

    public void setMaxPages(int maxPages) {
        this.maxPages = maxPages;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void setReadingDate(long readingDate) {
        this.readingDate = readingDate;
    }
}
