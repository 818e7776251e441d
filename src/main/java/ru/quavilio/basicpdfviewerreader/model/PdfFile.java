package ru.quavilio.basicpdfviewerreader.model;

import androidx.annotation.Keep;

import java.io.Serializable;

/**
 * A file of the old lists (PREF_ALL_FILES_LIST, PREF_RECENT_LIST, PREF_FAVORITE_LIST), kept by
 * path; only read back when old data is restored.
 */
@Deprecated
@Keep
public class PdfFile implements Serializable {

    private static final long serialVersionUID = 1009;

    private final String path;

    public PdfFile(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }
}
