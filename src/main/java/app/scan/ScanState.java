package app.scan;

/**
 * State of a {@link app.files.task.ScanBooksTask}: the copies of the listed books, the paths
 * found excluded, the background executor, the main-thread queue and the callbacks.
 */
public final class ScanState {
    public Object books;
    public Object results;
    public Object executor;
    public Object handler;
    public Object callback;
}
