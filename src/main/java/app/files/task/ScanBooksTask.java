package app.files.task;

import app.ui.handlers.ActivityCallbacks;
import app.ui.handlers.BookListViewModel;

import fileutils.FileUtils;

import java.util.List;

import app.storage.PathFilter;

import work.TaskQueue;

import ru.quavilio.basicpdfviewerreader.model.BookFile;
import ru.quavilio.basicpdfviewerreader.model.ScannedFile;

import state.ScanState;

/**
 * Two steps: (0) collect the cached book files whose paths are excluded by
 * {@link PathFilter}, then (1) remove those entries from the book lists.
 */
public final class ScanBooksTask implements Runnable {

    /** Input: cached book files. Accumulator: files that should be excluded. */
    public final ScanState state;
    public final int step;

    public ScanBooksTask(ScanState state, int step) {
        this.step = step;
        this.state = state;
    }

    @Override
    public final void run() {
        switch (step) {
            case 0: {
                for (BookFile bookFile : (List<BookFile>) state.bookFiles) {
                    String sha1 = bookFile.getSha1();
                    for (String path : bookFile.getPaths()) {
                        if (PathFilter.isExcluded(path)) {
                            ((List<ScannedFile>) state.scanned).add(new ScannedFile(sha1, path));
                        }
                    }
                }
                ((TaskQueue) state.queue).submit(new ScanBooksTask(state, 1));
                break;
            }
            default: {
                ActivityCallbacks listener = (ActivityCallbacks) state.callbacks;
                if (listener != null) {
                    List<ScannedFile> scanned = (List<ScannedFile>) state.scanned;
                    BookListViewModel viewModel = listener.activity.bookListViewModel;
                    if (!scanned.isEmpty()) {
                        // Drop the excluded files from each of the lists (0, 2, 1)
                        viewModel.removeFiles(0, scanned);
                        viewModel.removeFiles(2, scanned);
                        viewModel.removeFiles(1, scanned);
                        FileUtils.saveBookIndex();
                    }
                }
                break;
            }
        }
    }
}
