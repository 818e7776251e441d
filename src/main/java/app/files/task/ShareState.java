package app.files.task;

import android.content.Context;
import android.net.Uri;

import java.lang.ref.WeakReference;

import app.ui.handlers.ActivityHolder2;

import work.BackgroundExecutor;
import work.TaskQueue;

/**
 * State of a {@link CacheShareTask}: resultPending is set when a result came while no listener
 * was there.
 */
public final class ShareState {
    public boolean resultPending;
    public final BackgroundExecutor background;
    public final TaskQueue mainThread;
    public ActivityHolder2 listener;
    public String path;
    public String mimeType;
    public Uri uri;
    public WeakReference<Context> contextRef;

    public ShareState(BackgroundExecutor background, TaskQueue mainThread) {
        this.background = background;
        this.mainThread = mainThread;
    }
}
