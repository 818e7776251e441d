/*
 * Copies a book file into a target directory under a free ".pdf" name, as steps posted to
 * state.mainThread. Step 0 first posts step 1, which shows the please-wait view and dismisses the
 * scan snackbar. It then checks that sha1, sourcePath and targetDir are all non-empty, builds the
 * target name and copies the bytes. On success it posts a MainThreadTask with code 12 and the new
 * file's absolute path. Step 2 (empty input) and any other step (3, copy failure) both call
 * onOpenError.
 */
package app.files.task;

import android.os.Build;
import android.os.FileUtils;
import android.text.TextUtils;
import android.view.View;

import app.ui.handlers.MainThreadTask;

import app.ui.handlers.ActivityHolder2;

import com.google.android.material.snackbar.Snackbar;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Locale;

import ru.quavilio.basicpdfviewerreader.activity.MainActivity;

/**
 * Copies the source file into the target directory as a .pdf file.
 * If a file with the same name already exists, a number is added to the name.
 */
public final class CopyFileTask implements Runnable {

    public final CopyState state;
    /**
     * Selects the branch in run: 0 copies, 1 shows progress, 2 reports empty input, and anything
     * else reports a failed copy.
     */
    public final int step;

    public CopyFileTask(CopyState state, int step) {
        this.step = step;
        this.state = state;
    }

    @Override
    public final void run() {
        switch (step) {
            case 0:
                // Queued before the copy, so the wait view is shown before any result step runs.
                state.mainThread.submit(new CopyFileTask(state, 1));

                if (!TextUtils.isEmpty(state.sha1) && !TextUtils.isEmpty(state.sourcePath) && !TextUtils.isEmpty(state.targetDir)) {
                    String baseName;

                    int extensionDotIndex = state.sourcePath.lastIndexOf(".");
                    int lastSeparatorIndex = state.sourcePath.lastIndexOf("/");
                    // The dot counts as an extension only if it comes after the last slash.
                    // "/books/novel.epub" gives "novel". "/my.dir/readme" takes the else branch
                    // and keeps "readme" whole.
                    if (extensionDotIndex > lastSeparatorIndex) {
                        baseName = state.sourcePath.substring(lastSeparatorIndex + 1, extensionDotIndex);
                    } else {
                        File sourceFile = new File(state.sourcePath);
                        baseName = sourceFile.getName();
                    }

                    // The ".pdf" suffix is added whatever the source's extension was.
                    File targetFile = new File(state.targetDir, baseName + ".pdf");
                    if (targetFile.exists()) {

                        // Tries "novel (1).pdf", then "novel (2).pdf", and so on, and takes the
                        // first name that does not exist yet. The number is formatted with the
                        // default locale.
                        for (int i = 1; i < Integer.MAX_VALUE; i++) {
                            String newName = String.format(Locale.getDefault(), "%s (%d)%s", baseName, i, ".pdf");
                            File newTarget = new File(state.targetDir, newName);
                            if (!newTarget.exists()) {
                                targetFile = newTarget;
                                break;
                            }
                        }
                    }

                    try (FileInputStream fis = new FileInputStream(state.sourcePath);
                         FileOutputStream fos = new FileOutputStream(targetFile)) {
                        // android.os.FileUtils.copy exists only from Android Q (API 29). Older
                        // devices use this 1024-byte loop, which stops when read returns 0 or -1.
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                            byte[] buffer = new byte[1024];
                            int len;
                            while ((len = fis.read(buffer)) > 0) {
                                fos.write(buffer, 0, len);
                            }
                        } else {
                            FileUtils.copy(fis, fos);
                        }
                    } catch (IOException | SecurityException ignored) {
                        // Reports the failure as step 3 and returns, so the success task below is
                        // never posted for a failed copy.
                        state.mainThread.submit(new CopyFileTask(state, 3));
                        return;
                    }

                    // Code 12 hands the final path, including any " (n)" suffix, to the
                    // main-thread handler.
                    state.mainThread.submit(new MainThreadTask(state, 12, targetFile.getAbsolutePath()));
                } else {
                    state.mainThread.submit(new CopyFileTask(state, 2));
                }
                break;
            case 1: {
                ActivityHolder2 listener = state.listener;
                if (listener != null) {
                    MainActivity activity = listener.activity;
                    // The activity comes from the listener and is used here without a null check.
                    activity.pleaseWaitView.setVisibility(View.VISIBLE);
                    Snackbar snackbar = activity.scanSnackbar;
                    if (snackbar != null) {
                        snackbar.dismiss();
                    }
                }
                break;
            }
            case 2: {
                ActivityHolder2 listener = state.listener;
                if (listener != null) {
                    listener.onOpenError();
                }
                break;
            }
            default: {
                ActivityHolder2 listener = state.listener;
                if (listener != null) {
                    listener.onOpenError();
                }
                break;
            }
        }
    }
}
