/*
 * Keeps three book lists in memory and exposes each through its own LiveData. The constructor
 * loads every list from AppSettings. Each mutator picks a list with listFor, edits it in place,
 * and hands the same ArrayList back to its LiveData through publish, so observers run again. Path
 * edits and removals also write the list back with saveBooks, while clearing and scan merging only
 * publish. Because LiveData.setValue must run on the main thread, the mutators must be called
 * there.
 */
package app.ui.handlers;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.dialog.AppSettings;
import app.util.FileUtils;
import ru.quavilio.basicpdfviewerreader.model.BookFile;
import ru.quavilio.basicpdfviewerreader.model.ScannedFile;

// списки книг: 0 - файлы, 1 - недавние, 2 - избранное
public final class BookListViewModel extends ViewModel {
    /**
     * Backing lists; the LiveData fields below hold these same instances, so an edit here is what
     * observers see after the next publish.
     */
    public final ArrayList<BookFile> fileBooks = new ArrayList<>();
    public final ArrayList<BookFile> recentBooks = new ArrayList<>();
    public final ArrayList<BookFile> favoriteBooks = new ArrayList<>();

    public final MutableLiveData<ArrayList<BookFile>> fileBooksData = new MutableLiveData<>();
    public final MutableLiveData<ArrayList<BookFile>> recentBooksData = new MutableLiveData<>();
    public final MutableLiveData<ArrayList<BookFile>> favoriteBooksData = new MutableLiveData<>();

    public BookListViewModel() {
        fileBooks.addAll(AppSettings.getInstance().getBooks(0));
        recentBooks.addAll(AppSettings.getInstance().getBooks(1));
        favoriteBooks.addAll(AppSettings.getInstance().getBooks(2));
        fileBooksData.setValue(fileBooks);
        recentBooksData.setValue(recentBooks);
        favoriteBooksData.setValue(favoriteBooks);
    }

    /**
     * Empties the list and publishes it without saving. Only the file list (mode 0) also refreshes
     * widgets, and unknown modes do nothing.
     */
    public final void clearList(int mode) {
        ArrayList<BookFile> list = listFor(mode);
        if (list == null) return;
        list.clear();
        publish(mode, list);
        if (mode == 0) {
            FileUtils.updateWidgets();
        }
    }

    /**
     * Merges a scan result by sha1: the first book with that hash gains the path. Only mode 0 adds
     * a new book for an unseen hash and refreshes widgets. Other modes ignore unknown hashes and
     * publish only on a match. For example, a hash present only in the recent list gets the path
     * when called with mode 1, while mode 0 would create a new file entry. Nothing is saved here.
     */
    public final void addScannedFile(int mode, ScannedFile scannedFile) {
        ArrayList<BookFile> list = listFor(mode);
        if (list == null) return;
        boolean exists = false;
        for (BookFile book : list) {
            if (book.getSha1().equals(scannedFile.sha1())) {
                book.addPath(scannedFile.path());
                exists = true;
                break;
            }
        }
        if (mode == 0) {
            if (!exists) {
                BookFile newBook = new BookFile(scannedFile.sha1());
                newBook.addPath(scannedFile.path());
                list.add(newBook);
                FileUtils.updateWidgets();
            }
            publish(mode, list);
        } else if (exists) {
            publish(mode, list);
        }
    }

    /**
     * Only the first book with the hash is changed. The list is published and saved even when no
     * book matches.
     */
    public final void updatePath(int mode, String sha1, String oldPath, String newPath) {
        ArrayList<BookFile> list = listFor(mode);
        if (list == null) return;
        for (BookFile book : list) {
            if (book.getSha1().equals(sha1)) {
                book.updatePath(oldPath, newPath);
                break;
            }
        }
        publish(mode, list);
        AppSettings.getInstance().saveBooks(mode, list);
    }

    public final void addPathToBook(int mode, String sha1, String path) {
        ArrayList<BookFile> list = listFor(mode);
        if (list == null) return;
        for (BookFile book : list) {
            if (book.getSha1().equals(sha1)) {
                book.addPath(path);
                break;
            }
        }
        publish(mode, list);
        AppSettings.getInstance().saveBooks(mode, list);
    }

    /**
     * Drops the path from the first book with the hash and removes that book once it has no paths
     * left. The list is then published and saved, whether or not a book matched.
     */
    public final void removePath(int mode, String sha1, String path) {
        ArrayList<BookFile> list = listFor(mode);
        if (list == null) return;
        Iterator<BookFile> iterator = list.iterator();
        while (iterator.hasNext()) {
            BookFile book = iterator.next();
            if (!book.getSha1().equals(sha1)) continue;
            book.removePath(path);
            if (book.isEmptyPaths()) {
                iterator.remove();
            }
            break;
        }
        publish(mode, list);
        AppSettings.getInstance().saveBooks(mode, list);
    }

    /**
     * Removes every path that matches a scanned entry on both sha1 and path, then removes books
     * left with no paths. For example, a book with paths p1 and p2 keeps p2 if only (sha1, p1) is
     * listed, and is removed if both are.
     */
    public final void removeScannedFiles(int mode, List<ScannedFile> scannedFiles) {
        ArrayList<BookFile> list = listFor(mode);
        if (list == null) return;
        for (Iterator<BookFile> iterator = list.iterator(); iterator.hasNext(); ) {
            BookFile book = iterator.next();
            String sha1 = book.getSha1();
            Iterator<String> pathIterator = book.getPaths().iterator();
            while (pathIterator.hasNext()) {
                String path = pathIterator.next();
                for (ScannedFile scannedFile : scannedFiles) {
                    if (sha1.equals(scannedFile.sha1()) && path.equals(scannedFile.path())) {
                        pathIterator.remove();
                    }
                }
            }
            if (book.isEmptyPaths()) {
                iterator.remove();
            }
        }
        publish(mode, list);
        AppSettings.getInstance().saveBooks(mode, list);
    }

    /**
     * Returns null for any mode other than 0, 1 or 2, which makes each mutator above return
     * without effect.
     */
    public ArrayList<BookFile> listFor(int mode) {
        if (mode == 0) {
            return fileBooks;
        } else if (mode == 1) {
            return recentBooks;
        } else if (mode == 2) {
            return favoriteBooks;
        } else {
            return null;
        }
    }

    /**
     * setValue with the same list instance still notifies observers. An unknown mode publishes
     * nothing.
     */
    public void publish(int mode, ArrayList<BookFile> list) {
        if (mode == 0) {
            fileBooksData.setValue(list);
        } else if (mode == 1) {
            recentBooksData.setValue(list);
        } else if (mode == 2) {
            favoriteBooksData.setValue(list);
        }
    }

    /**
     * Unlike listFor, an unknown mode falls back to the file list's size instead of yielding
     * nothing.
     */
    public final int size(int mode) {
        switch (mode) {
            case 0 -> {
                return fileBooks.size();
            }
            case 1 -> {
                return recentBooks.size();
            }
            case 2 -> {
                return favoriteBooks.size();
            }
        }
        return fileBooks.size();
    }
}
