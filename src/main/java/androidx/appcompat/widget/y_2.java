package androidx.appcompat.widget;

/**
 * State of a {@link app.files.task.CopyFileTask}: b the background executor, c the main-thread
 * queue, d the listener, e the source path, f the book's sha1, g the target folder.
 */
public final class y_2 {
    public Object b;
    public Object c;
    public Object d;
    public Object e;
    public Object f;
    public Object g;
}
