/*
 * Resolves a uri received from another app to a local file path and hands it to a PdfViewHost.
 * File uris, and readable raw or primary documents from the downloads or external-storage
 * providers, resolve at once. Every other uri is copied on a background executor into the app's
 * external Temp folder, with progress posted to the main-thread TaskQueue. Because the state is
 * kept in fields, a host that reattaches through setListener sees the copy still running or
 * receives the finished result, and deliver clears it after one handoff.
 */
package app.pdfdownload;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.OpenableColumns;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import work.BackgroundExecutor;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import work.TaskQueue;

/**
 * Turns a uri handed over by another app into a file path. A file uri, or a document of the
 * device's own storage that can be read, opens at once; any other content uri is copied into
 * the Temp folder first, with its progress shown on the host. What happens while no host is
 * set is shown when one is set again.
 */
public final class PdfOpener {

    /**
     * The three provider flags are recomputed on each openUri call that is not for a file uri.
     */
    public boolean isDriveFile;
    public boolean isDownloadsFile;
    public boolean isUnknownProvider;
    public boolean isCopyStarted;
    public boolean isCopyFinished;
    public Uri pendingUri;
    /**
     * The last percent reported; -1 while the size is unknown or before the first chunk.
     */
    public int pendingProgress;
    String resultPath;
    PdfViewHost listener;
    final BackgroundExecutor background = new BackgroundExecutor();
    final TaskQueue mainThread = new TaskQueue();

    public void setListener(PdfViewHost host) {
        listener = host;
        // A null host only detaches; the copy keeps running, and its result waits in the fields.
        if (host == null) return;
        // A running copy takes precedence, so the new host gets the downloading view and the last
        // percent; a finished but undelivered result is handed over instead.
        if (isCopyStarted) {
            host.showDownloading();
            host.setDownloadProgress(pendingProgress);
        } else if (isCopyFinished) {
            deliver();
        }
    }

    public void openUri(Activity activity, Uri uri, String mimeType) {
        if ("file".equals(uri.getScheme())) {
            // A file uri needs no copy, and its path is used as it is, without a readability
            // check.
            finish(uri.getPath());
            return;
        }
        String authority = uri.getAuthority();
        // startsWith accepts any authority that begins with this prefix.
        isDriveFile = authority != null && authority.startsWith("com.google.android.apps.docs");
        isDownloadsFile = "com.android.providers.downloads.documents".equals(authority);
        isUnknownProvider = !isDriveFile && !isDownloadsFile
                && !"com.android.externalstorage.documents".equals(authority);
        // Drive and unknown-provider documents always go through the copy; downloads and
        // external-storage documents try the direct path first.
        String localPath = isDriveFile || isUnknownProvider ? null : localPath(uri);
        if (localPath != null) {
            finish(localPath);
            return;
        }
        // A second uri that arrives while a copy runs is dropped, neither queued nor replacing the
        // first.
        if (isCopyStarted) return;
        isCopyStarted = true;
        isCopyFinished = false;
        pendingUri = uri;
        // -1 tells the host that the size is unknown until the copy reports a percent.
        pendingProgress = -1;
        if (listener != null) {
            listener.showDownloading();
            listener.setDownloadProgress(-1);
        }
        // The application context is handed to the background copy, so the task holds no reference
        // to the activity.
        Context context = activity.getApplicationContext();
        background.execute(() -> copy(context, uri, mimeType));
    }

    /** The readable file behind a document of the device's storage or of Downloads, or null. */
    static String localPath(Uri uri) {
        String id;
        try {
            // getDocumentId throws IllegalArgumentException for a uri that is not a document uri;
            // that yields null here, and openUri then copies.
            id = DocumentsContract.getDocumentId(uri);
        } catch (IllegalArgumentException e) {
            return null;
        }
        String path = null;
        // Only ids of the form raw:<path> or primary:<relative path> map to files:
        // raw:/sdcard/a.pdf gives /sdcard/a.pdf, and primary:Download/a.pdf gives the external
        // storage root + /Download/a.pdf. Any other id, or a file that cannot be read, returns
        // null.
        if (id.startsWith("raw:")) {
            path = id.substring(4);
        } else if (id.startsWith("primary:")) {
            path = Environment.getExternalStorageDirectory() + "/" + id.substring(8);
        }
        return path != null && new File(path).canRead() ? path : null;
    }

    void copy(Context context, Uri uri, String mimeType) {
        String name = null;
        long size = -1;
        // Name and size come from the provider's OpenableColumns; a failing query is ignored and
        // leaves no name and a size of -1.
        try (Cursor cursor = context.getContentResolver().query(uri, null, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                int nameIndex = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
                int sizeIndex = cursor.getColumnIndex(OpenableColumns.SIZE);
                if (nameIndex >= 0) name = cursor.getString(nameIndex);
                if (sizeIndex >= 0 && !cursor.isNull(sizeIndex)) size = cursor.getLong(sizeIndex);
            }
        } catch (Exception ignored) {
        }
        // Without a display name, the last segment of the uri path is used, or "document" when the
        // uri has no path.
        if (TextUtils.isEmpty(name)) name = new File(uri.getPath() == null ? "document" : uri.getPath()).getName();
        String extension = MimeTypeMap.getSingleton().getExtensionFromMimeType(mimeType);
        // The mime type's extension is appended when the name lacks it; for example,
        // application/pdf with the name report gives report.pdf.
        if (extension != null && !name.endsWith("." + extension)) name = name + "." + extension;

        String path = null;
        // getExternalFilesDir can return null, and then no copy is made and the result is null.
        File dir = context.getExternalFilesDir("Temp");
        if (dir != null && (dir.exists() || dir.mkdirs())) {
            // A file of the same name already in Temp is overwritten, because FileOutputStream
            // truncates it.
            File target = new File(dir, name);
            try (InputStream input = context.getContentResolver().openInputStream(uri);
                 OutputStream output = new FileOutputStream(target)) {
                byte[] buffer = new byte[8192];
                long copied = 0;
                int shown = -1;
                int len;
                while ((len = input.read(buffer)) != -1) {
                    output.write(buffer, 0, len);
                    copied += len;
                    // The percent is an integer and is posted only when it changes, so a 10 MB
                    // file sends at most 101 updates (0 to 100) instead of one per 8 KB chunk;
                    // with an unknown size, only a single -1 is posted.
                    int percent = size > 0 ? (int) (copied * 100 / size) : -1;
                    if (percent != shown) {
                        shown = percent;
                        mainThread.submit(() -> progress(percent));
                    }
                }
                path = target.getAbsolutePath();
            } catch (Exception e) {
                // A failed read or write deletes the partial file and leaves path null, which the
                // host receives as a failure.
                target.delete();
            }
        }
        String result = path;
        // isCopyStarted is cleared on the main thread just before finish, so from then on a
        // reattaching host gets the result instead of the progress view.
        mainThread.submit(() -> {
            isCopyStarted = false;
            finish(result);
        });
    }

    void progress(int percent) {
        pendingProgress = percent;
        // Progress that arrives after the copy has ended is only stored, not shown.
        if (listener != null && isCopyStarted) listener.setDownloadProgress(percent);
    }

    /** A null path is a failure. */
    void finish(String path) {
        // The result is stored before the listener check, so a later setListener can still deliver
        // it.
        resultPath = path;
        isCopyFinished = true;
        if (listener != null) deliver();
    }

    void deliver() {
        String path = resultPath;
        // The fields are cleared before the host is called, so each result reaches a host at most
        // once.
        isCopyFinished = false;
        pendingUri = null;
        resultPath = null;
        // success is simply path != null; on failure the path passed is null.
        listener.onFileDownloaded(path, path != null);
    }

    /**
     * Deletes depth-first, because File.delete fails on a non-empty folder; listFiles is null for
     * a plain file. Failures on children are not checked, so the result is only that of deleting
     * file itself.
     */
    public static boolean deleteRecursively(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteRecursively(child);
            }
        }
        return file.delete();
    }
}
