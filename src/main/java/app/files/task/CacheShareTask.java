/*
 * Copies the file at state.path into the app cache and passes a FileProvider uri and mime type for
 * the copy to the listener, as a chain of steps posted to state.mainThread. Step 0 posts step 1,
 * which calls onTaskStarted, and then does the copy. It writes mimeType and uri into the shared
 * ShareState and posts step 2 on success, step 3 when the copy or uri lookup throws, or step 4
 * when the context is gone. Steps 2 to 4 call shareFile with the result, or with nulls on failure.
 * When no listener is attached, they set resultPending instead.
 */
package app.files.task;

import android.content.Context;

import androidx.core.content.FileProvider;

import app.util.FileUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

import app.ui.handlers.ActivityHolder2;

import work.TaskQueue;

/**
 * Copies a file into the app cache, builds a {@link
 * androidx.core.content.FileProvider} uri and a mime type for the copy and
 * hands both to the holder.
 */
public final class CacheShareTask implements Runnable {
    /**
     * Shared by every step of one share: step 0 fills mimeType and uri, and steps 2 to 4 read them
     * or set resultPending.
     */
    public final ShareState state;
    /**
     * Chooses the branch in run: 0 copies, 1 reports the start, 2 reports success, 3 reports a
     * copy failure, and any other value (4 here) reports a lost context.
     */
    public final int step;

    public CacheShareTask(ShareState state, int step) {
        this.step = step;
        this.state = state;
    }


    @Override
    public final void run() {
        switch (step) {
            case 0:
                TaskQueue tq = state.mainThread;
                // Posted before the copy starts, so onTaskStarted is queued ahead of any result
                // step.
                tq.submit(new CacheShareTask(state, 1));

                // The context is held weakly, so null means it has already been collected.
                Context ctx = state.contextRef.get();
                if (ctx != null) {
                    File source = new File(state.path);
                    File cacheDir = new File(ctx.getCacheDir().getAbsolutePath());
                    if (cacheDir.exists() || cacheDir.mkdirs()) {
                        // The copy keeps the source's file name, so sharing another file with the
                        // same name later overwrites this cache copy.
                        File shared = new File(cacheDir, new File(state.path).getName());
                        try (FileInputStream input = new FileInputStream(source);
                             FileOutputStream output = new FileOutputStream(shared)) {
                            int len;
                            byte[] buf = new byte[1024];
                            while ((len = input.read(buf)) != -1) {
                                output.write(buf, 0, len);
                            }
                            // Takes the text after the last dot: "/books/a.pdf" gives "pdf". With
                            // no dot, lastIndexOf returns -1 and the whole path is passed.
                            state.mimeType = FileUtils.getMimeType(state.path.substring(state.path.lastIndexOf(".") + 1));
                            // getUriForFile throws IllegalArgumentException when the file is
                            // outside the provider's configured paths, and the catch below handles
                            // it.
                            state.uri = FileProvider.getUriForFile(ctx, "ru.quavilio.basicpdfviewerreader.provider", shared);
                            tq.submit(new CacheShareTask(state, 2));
                        } catch (IOException | IllegalArgumentException ignored) {
                            tq.submit(new CacheShareTask(state, 3));
                        }
                    }
                } else {
                    tq.submit(new CacheShareTask(state, 4));
                }
                break;

            case 1:
                ActivityHolder2 listener = state.listener;
                if (listener != null) {
                    listener.onTaskStarted();
                }
                break;

            case 2: {
                ActivityHolder2 holder = state.listener;
                if (holder != null) {
                    holder.shareFile(state.uri, state.mimeType);
                } else {
                    // No listener is attached, so the result is not delivered now and only this
                    // flag records it.
                    state.resultPending = true;
                }
                break;
            }

            case 3: {
                ActivityHolder2 holder = state.listener;
                if (holder != null) {
                    holder.shareFile(null, null);
                } else {
                    state.resultPending = true;
                }
                break;
            }

            default: {
                ActivityHolder2 holder = state.listener;
                if (holder != null) {
                    holder.shareFile(null, null);
                } else {
                    state.resultPending = true;
                }
                break;
            }
        }
    }
}
