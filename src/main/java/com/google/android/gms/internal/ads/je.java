package com.google.android.gms.internal.ads;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * App.sdkHelper: runs the tasks' background steps (storage scan, hashing, copies) off the main
 * thread. Made as je(holder, code) it only carries the holder in c (code 24: the ActivityHolder2
 * that the old-data restore reports to).
 */
public final class je {

    public final Object c;
    private final ExecutorService executor;

    public je() {
        this.c = null;
        this.executor = Executors.newCachedThreadPool();
    }

    public je(Object holder, int code) {
        this.c = holder;
        this.executor = null;
    }

    public final void f(Runnable task) {
        executor.execute(task);
    }
}
