/*
 * Runs a full book scan with a FileScanner as three steps posted to its mainThread queue. Step 0
 * posts step 1, which calls onTaskStarted. It then searches the app's "PDF Downloads" folder, the
 * MediaStore files index filtered by MIME type, and each path in owner.pending. Every hashed,
 * non-excluded hit is posted as a code 13 MainThreadTask. After all hits are submitted, step 0
 * posts step 2. Step 2 dismisses the scan snackbar, refreshes the list and title, re-enables the
 * toolbar icons, and detaches the scanner from the activity.
 */
package app.files.task;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import app.ui.handlers.MainThreadTask;

import java.io.File;
import java.util.ArrayList;

import app.dialog.AppSettings;
import app.ui.handlers.ActivityHolder2;

import app.util.FileUtils;

import app.storage.PathFilter;

import ru.quavilio.basicpdfviewerreader.activity.MainActivity;
import ru.quavilio.basicpdfviewerreader.model.ScannedFile;

/**
 * Three steps: (0) scan the app's download folder, the MediaStore index and
 * the pending folders for book files, handing every hit to the task queue;
 * (1) let the listener show progress; (2) finish the scan on the activity.
 */
public final class MediaScanTask implements Runnable {

    public final FileScanner owner;
    /**
     * 0 scans, 1 reports the start, and any other value finishes the scan.
     */
    public final int step;

    public MediaScanTask(FileScanner owner, int step) {
        this.step = step;
        this.owner = owner;
    }

    @Override
    public final void run() {
        switch (step) {
            case 0: {
                FileScanner s = owner;
                s.mainThread.submit(new MediaScanTask(s, 1));

                // With allFormats off, only ".pdf" is searched, both on disk and in the MediaStore
                // query.
                String[] extensions = AppSettings.getInstance().allFormats
                        ? FileScanner.supportedExtensions
                        : new String[]{".pdf"};

                if (s.contextRef.get() != null) {
                    // The folder lives under the app's internal files directory and is walked only
                    // if it exists.
                    File downloads = new File(s.contextRef.get().getFilesDir(), "PDF Downloads");
                    if (downloads.exists()) {
                        s.scanDirectory(downloads, extensions);
                    }
                }

                Cursor cursor = null;
                Context ctx = s.contextRef.get();
                if (ctx != null) {
                    ArrayList<String> mimeTypes = new ArrayList<>();
                    for (String ext : extensions) {
                        // Strips the dot and looks up a MIME type. Extensions that MimeTypeMap
                        // cannot map are dropped, so the query matches fewer types than the
                        // extension list.
                        String clearExt = ext.replace(".", "");
                        String mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(clearExt);
                        if (mime != null) mimeTypes.add(mime);
                    }
                    Uri queryUri = MediaStore.Files.getContentUri("external");
                    String[] projection = {MediaStore.Files.FileColumns.DATA};
                    StringBuilder selection = new StringBuilder();
                    // Builds one "mime_type=?" per MIME type, joined with OR. For example, three
                    // types give "mime_type=? OR mime_type=? OR mime_type=?", and args fills the
                    // placeholders in the same order.
                    selection.append(MediaStore.Files.FileColumns.MIME_TYPE).append("=?");
                    for (int i = 1; i < mimeTypes.size(); i++) {
                        selection.append(" OR ").append(MediaStore.Files.FileColumns.MIME_TYPE).append("=?");
                    }
                    String[] args = new String[mimeTypes.size()];
                    mimeTypes.toArray(args);
                    try {
                        // Rows are sorted by modification time, newest first, so newer files are
                        // posted first. Any exception from the query is swallowed and leaves the
                        // cursor null.
                        cursor = ctx.getContentResolver().query(queryUri,
                                projection, selection.toString(), args, " date_modified DESC");
                    } catch (Exception ignored) {
                    }
                }
                if (cursor != null) {
                    // try-with-resources closes the cursor even when processing a row throws. That
                    // exception ends the loop, and the remaining rows are skipped.
                    try (Cursor result = cursor) {
                        // The DATA column holds the file's absolute path on disk.
                        int pathIndex = result.getColumnIndex(MediaStore.Files.FileColumns.DATA);
                        while (result.moveToNext()) {
                            String path = result.getString(pathIndex);

                            ScannedFile scanned = null;
                            if (!TextUtils.isEmpty(path) && !PathFilter.isExcluded(path)) {
                                String sha1 = FileUtils.sha1OfFile(path);
                                if (sha1 != null) {
                                    scanned = new ScannedFile(sha1, path);
                                }
                            }
                            if (scanned != null && !PathFilter.isExcluded(scanned.path())) {
                                // The same code 13 that FileScanner.scanDirectory uses, so
                                // MediaStore hits and directory hits are handled alike.
                                Runnable command = new MainThreadTask(s, 13, scanned);
                                s.mainThread.submit(command);
                            }
                        }
                    } catch (Exception ignored) {
                    }
                }

                // The pending roots are walked last, with the same extension list as the downloads
                // folder.
                for (String rootPath : s.pending) {
                    File root = new File(rootPath);
                    s.scanDirectory(root, extensions);
                }

                // Submitted only after every hit task from the three sources has been submitted.
                s.mainThread.submit(new MediaScanTask(s, 2));

                break;
            }
            case 1: {
                ActivityHolder2 listener = owner.listener;
                if (listener != null) {
                    listener.onTaskStarted();
                }
                break;
            }
            default: {
                // The scan has finished: update the activity and release the scanner.
                ActivityHolder2 listener = owner.listener;
                if (listener != null) {
                    MainActivity activity = listener.activity;
                    // An activity that is finishing is left untouched, and the scanner is then not
                    // detached here.
                    if (!activity.isFinishing()) {
                        if (activity.scanSnackbar != null) {
                            activity.scanSnackbar.dismiss();
                            activity.scanSnackbar = null;
                        }
                        // Rebinds only item 0, passing "CHECK_PLACEHOLDER" as the change payload.
                        activity.pagerAdapter.notifyItemChanged(0, "CHECK_PLACEHOLDER");
                        activity.updateTitle();
                        FileScanner h = activity.storageHelper;
                        // Detaches the scanner: it drops the listener, clears the weak context,
                        // and removes the activity's reference to it.
                        if (h != null) {
                            h.listener = null;
                            h.contextRef.clear();
                            activity.storageHelper = null;
                        }
                        // These icons are enabled only here, once the scan has finished on a live
                        // activity.
                        activity.toolbarSearchIcon.setEnabled(true);
                        activity.toolbarProIcon.setEnabled(true);
                    }
                }
                break;
            }
        }
    }
}
