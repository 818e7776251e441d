/*
 * Walks directories for book files and posts each readable, non-excluded hit to the main-thread
 * queue. The result is a ScannedFile of SHA-1 and path, wrapped in a MainThreadTask with code 13.
 * The context, the pending root paths, the queue and the listener are public fields. MediaScanTask
 * reads them while scanning and clears them when the scan ends.
 */
package app.files.task;

import android.content.Context;
import android.text.TextUtils;

import app.ui.handlers.MainThreadTask;

import work.BackgroundExecutor;

import filter.ExtensionFilter;

import app.util.FileUtils;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;

import app.ui.handlers.ActivityHolder2;

import app.storage.PathFilter;

import work.TaskQueue;

import ru.quavilio.basicpdfviewerreader.model.ScannedFile;

/**
 * Discovers book files on device storage. Every file found is hashed with
 * {@link FileUtils} and handed to the task queue.
 */
public final class FileScanner {

    /**
     * Set to null by MediaScanTask's final step when the scan finishes.
     */
    public ActivityHolder2 listener;

    /**
     * Extra root directories that MediaScanTask walks after its MediaStore query.
     */
    public final ArrayList<String> pending = new ArrayList<>();
    /**
     * Held weakly so the scanner does not keep the context alive. MediaScanTask clears it when the
     * scan ends.
     */
    public final WeakReference<Context> contextRef;
    public final BackgroundExecutor background;
    public final TaskQueue mainThread;

    public FileScanner(Context context, BackgroundExecutor background, TaskQueue mainThread) {
        this.contextRef = new WeakReference<>(context);
        this.background = background;
        this.mainThread = mainThread;
    }

    /**
     * Recursively walk {@code dir}, hashing every matching file. Stops
     * silently on {@link OutOfMemoryError} or {@link StackOverflowError}.
     */
    public void scanDirectory(File dir, String[] extensions) {
        try {
            // ExtensionFilter decides which entries are listed. listFiles returns null when dir is
            // not a readable directory, and that case ends this call.
            File[] files = dir.listFiles(new ExtensionFilter(extensions));
            if (files == null) return;
            for (File file : files) {
                if (file.isDirectory()) {
                    // Each recursive call has its own try block. An error caught in a nested call
                    // ends only that call's loop, and the parent goes on with its remaining
                    // entries.
                    scanDirectory(file, extensions);
                } else {
                    String path = file.getAbsolutePath();
                    ScannedFile scanned = null;
                    if (!TextUtils.isEmpty(path) && !PathFilter.isExcluded(path)) {
                        // A null hash means the file could not be hashed, and that file is
                        // skipped.
                        String sha1 = FileUtils.sha1OfFile(path);
                        if (sha1 != null) {
                            scanned = new ScannedFile(sha1, path);
                        }
                    }
                    if (scanned != null && !PathFilter.isExcluded(scanned.path())) {
                        // One task is posted per file, so hits reach the main thread one at a
                        // time, in listing order.
                        Runnable command = new MainThreadTask(this, 13, scanned);
                        mainThread.submit(command);
                    }
                }
            }
        } catch (OutOfMemoryError | StackOverflowError ignored) {
        }
    }

    /**
     * Supported book formats.
     */
    public static final String[] supportedExtensions = {
            ".pdf", ".fb2", ".epub", ".rtf", ".html", ".mobi",
            ".txt", ".doc", ".xps", ".awz3", ".xml",
            ".cbz", ".cbr", ".djvu"
    };
}
