package app.files.task;

import android.content.Context;
import android.net.Uri;

import androidx.core.content.FileProvider;

import com.google.android.gms.internal.ads.sa;

import fileutils.FileUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.ref.WeakReference;

import app.ui.handlers.ActivityHolder2;

import work.TaskQueue;

/**
 * Copies a file into the app cache, builds a {@link
 * androidx.core.content.FileProvider} uri and a mime type for the copy and
 * hands both to the holder.
 */
public final class CacheShareTask implements Runnable {
    public final sa state;
    public final int step;

    public CacheShareTask(sa state, int step) {
        this.step = step;
        this.state = state;
    }


    @Override
    public final void run() {
        switch (step) {
            case 0:
                TaskQueue tq = (TaskQueue) state.d;
                tq.submit(new CacheShareTask(state, 1));

                Context ctx = (Context) ((WeakReference) state.i).get();
                if (ctx != null) {
                    File source = new File((String) state.f);
                    File cacheDir = new File(ctx.getCacheDir().getAbsolutePath());
                    if (cacheDir.exists() || cacheDir.mkdirs()) {
                        File shared = new File(cacheDir, new File((String) state.f).getName());
                        try (FileInputStream input = new FileInputStream(source);
                             FileOutputStream output = new FileOutputStream(shared)) {
                            int len;
                            byte[] buf = new byte[1024];
                            while ((len = input.read(buf)) != -1) {
                                output.write(buf, 0, len);
                            }
                            state.g = FileUtils.mimeTypeFor(((String) state.f).substring(((String) state.f).lastIndexOf(".") + 1));
                            state.h = FileProvider.getUriForFile(ctx, "ru.quavilio.basicpdfviewerreader.provider", shared);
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
                ActivityHolder2 listener = (ActivityHolder2) state.e;
                if (listener != null) {
                    listener.showProgress();
                }
                break;

            case 2: {
                ActivityHolder2 holder = (ActivityHolder2) state.e;
                if (holder != null) {
                    holder.onShareResult((Uri) state.h, (String) state.g);
                } else {
                    state.b = true;
                }
                break;
            }

            case 3: {
                ActivityHolder2 holder = (ActivityHolder2) state.e;
                if (holder != null) {
                    holder.onShareResult(null, null);
                } else {
                    state.b = true;
                }
                break;
            }

            default: {
                ActivityHolder2 holder = (ActivityHolder2) state.e;
                if (holder != null) {
                    holder.onShareResult(null, null);
                } else {
                    state.b = true;
                }
                break;
            }
        }
    }
}
