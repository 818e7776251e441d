package com.google.android.gms.internal.ads;

/**
 * State of a {@link app.files.task.CacheShareTask}: c the background executor, d the main-thread
 * queue, e the listener, f the file path, g the mime type, h the shared uri, i a weak reference
 * to the context; b is set when a result came while no listener was there.
 */
public final class sa {
    public boolean b;
    public final Object c;
    public final Object d;
    public Object e;
    public Object f;
    public Object g;
    public Object h;
    public Object i;

    public sa(Object executor, Object queue) {
        this.c = executor;
        this.d = queue;
    }
}
