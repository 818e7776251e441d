package ru.quavilio.basicpdfviewerreader.model;

import androidx.annotation.Keep;

import java.io.Serializable;

/**
 * The old reading state (PREF_PDF_INFO_LIST), kept by path; only read back when old data is
 * restored.
 */
@Deprecated
@Keep
public class PdfInfo implements Serializable {

    private static final long serialVersionUID = 1012;

    private final String filepath;
    private final int page;
    private final int maxPages;

    public PdfInfo(String filepath, int page, int maxPages) {
        this.filepath = filepath;
        this.page = page;
        this.maxPages = maxPages;
    }

    public String getFilepath() {
        return filepath;
    }

    public int getMaxPages() {
        return maxPages;
    }

    public int getPage() {
        return page;
    }
}
