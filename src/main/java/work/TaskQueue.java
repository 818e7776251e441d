package work;

import android.os.Handler;
import android.os.Looper;

/**
 * App.mainThread: posts the tasks' steps that touch views to the main thread.
 */
public final class TaskQueue {

    private final Handler handler = new Handler(Looper.getMainLooper());

    public final void submit(Runnable task) {
        handler.post(task);
    }
}
