/*
 * Removes a deleted path from the book matched by sha1, in all three view-model lists and in the
 * book whose details are shown. When that book is left with no path, the main screen is shown
 * instead of refreshed details.
 */
package app.ui.handlers;

import ru.quavilio.basicpdfviewerreader.activity.MainActivity;
import ru.quavilio.basicpdfviewerreader.model.BookFile;

/**
 * Задача главного потока. Код 2: файл удален - убрать путь из списков и из сведений о книге.
 */
public final class PathDeletedTask implements Runnable {
    public final MainActivity activity;
    public final String sha1;
    public final String path;
    public final int code;

    public PathDeletedTask(MainActivity activity, String sha1, String path, int code) {
        this.activity = activity;
        this.sha1 = sha1;
        this.path = path;
        this.code = code;
    }

    @Override
    public final void run() {
        final BookListViewModel viewModel = activity.viewModel;
        viewModel.removePath(0, sha1, path);
        viewModel.removePath(1, sha1, path);
        viewModel.removePath(2, sha1, path);
        final BookFile book = activity.detailBook;
        // A book with another sha1, or no shown book at all, leaves the screen as it is.
        if (book != null && book.getSha1().equals(sha1)) {
            book.removePath(path);
            // Example: a book with paths A and B that loses A keeps showing its details with B,
            // while losing B afterwards leaves it empty and returns to the main screen.
            if (book.isEmptyPaths()) {
                activity.showMainScreen();
            } else {
                activity.updateBookDetail();
            }
        }
    }
}
