/*
 * Represents one document, identified by its sha1, that may exist at several file paths. The path
 * list holds no duplicates. After each add or update it is re-sorted by file modification time,
 * oldest first, so index 0 is the oldest copy and the single-path getters read it. Position-based
 * getters return an empty string for an empty list or an out-of-range index instead of throwing.
 * Equality and hash cover both sha1 and paths, so they change whenever a path is added, removed or
 * replaced.
 */
package ru.quavilio.basicpdfviewerreader.model;

import androidx.annotation.Keep;

import java.io.File;
import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import app.storage.PathFilter;

@Keep
public class BookFile implements Serializable {

    private static final long serialVersionUID = 1014;

    private final String sha1;
    private final List<String> paths;

    public BookFile(String sha1) {
        this.sha1 = sha1;
        paths = new ArrayList<>();
    }

    /**
     * A file that does not exist reports a modification time of 0 and so sorts first.
     */
    private static int compareByLastModified(String path1, String path2) {
        File file1 = new File(path1);
        File file2 = new File(path2);

        return Long.compare(file1.lastModified(), file2.lastModified());
    }

    /**
     * The copy gets its own list, so path changes on it leave the original untouched.
     */
    private BookFile(BookFile original) {
        this.sha1 = original.sha1;

        paths = new ArrayList<>();
        paths.addAll(original.paths);
    }

    public static BookFile copy(BookFile original) {
        return new BookFile(original);
    }

    private void sortDetails() {
        Collections.sort(paths, (p1, p2) -> compareByLastModified(p1, p2));
    }

    public void addPath(String path) {
        // A duplicate path is ignored and does not trigger a re-sort.
        if (paths.contains(path)) return;
        this.paths.add(path);
        sortDetails();
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj instanceof BookFile) {
            BookFile bookFile = (BookFile) obj;
            return Objects.equals(this.sha1, bookFile.sha1) && this.paths.equals(bookFile.paths);
        }
        return false;
    }

    public String getExt() {
        if (paths.isEmpty()) return "";
        String path = paths.get(0);
        int idx = path.lastIndexOf(".");
        // A dot counts as an extension only after the last slash: "/docs/Book.PDF" gives ".pdf",
        // while "/v1.2/readme" gives "".
        return (idx > path.lastIndexOf("/")) ? path.substring(idx).toLowerCase() : "";
    }

    public String getFilename() {
        if (paths.isEmpty()) return "";
        String path = paths.get(0);
        String fileName = new File(path).getName();
        // Only the last extension is cut: "report.v2.pdf" gives "report.v2".
        if (fileName.contains(".")) return fileName.substring(0, fileName.lastIndexOf("."));
        return fileName;
    }

    public String getFirstPath() {
        return getPath(0);
    }

    public long getLastModified() {
        // Newest time across all paths; it is 0 when there are no paths or none of the files
        // exist.
        if (paths.isEmpty()) return 0;
        long max = 0;
        for (String path: paths) {
            File file = new File(path);
            long modified = file.lastModified();
            if (max < modified) max = modified;
        }
        return max;
    }

    public String getLastModifiedString(int position) {
        if (paths.isEmpty()) return "";
        try {
            String path = paths.get(position);
            File file = new File(path);
            // Formatted in the device locale; a missing file gives an empty string.
            return file.exists() ? new SimpleDateFormat("dd-MM-yyyy HH:mm:ss", Locale.getDefault()).format(new Date(file.lastModified())) : "";
        } catch (IndexOutOfBoundsException e) {
            return "";
        }
    }

    public String getPath(int position) {
        if (paths.isEmpty()) return "";
        try {
            return paths.get(position);
        } catch (IndexOutOfBoundsException e) {
            return "";
        }
    }

    public int getPathsCount() {
        return paths.size();
    }

    public long getSize() {
        if (paths.isEmpty()) return 0;
        // Size of the first path only, which is the oldest copy.
        String path = paths.get(0);
        return new File(path).length();
    }

    public String getSizeString(int position) {
        if (paths.isEmpty()) return "";
        try {
            String path = paths.get(position);
            return PathFilter.formatSize(new File(path).length());
        } catch (IndexOutOfBoundsException e) {
            return "";
        }
    }

    @Override
    public int hashCode() {
        return Objects.hash(sha1) + Objects.hash(paths);
    }

    public boolean isEmptyPaths() {
        return paths.isEmpty();
    }

    public void removePath(String path) {
        if (!paths.contains(path)) return;
        // Removing an element leaves the rest in sorted order, so no re-sort is needed.
        this.paths.remove(path);
    }

    public void updatePath(String oldPath, String newPath) {
        if (!paths.contains(oldPath)) return;
        paths.remove(oldPath);
        // The replacement is appended and the list re-sorted, so its index follows its own
        // modification time.
        paths.add(newPath);
        sortDetails();
    }

    /**
     * Live list: changes made through it bypass the duplicate check and the sorting.
     */
    public List<String> getPaths() {
        return paths;
    }

    public String getSha1() {
        return sha1;
    }
}
