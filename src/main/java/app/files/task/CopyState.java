package app.files.task;

import app.ui.handlers.ActivityHolder2;

import work.BackgroundExecutor;
import work.TaskQueue;

/**
 * State of a {@link CopyFileTask}: the book's sha1, its file at sourcePath and the folder it is
 * copied into.
 */
public final class CopyState {
    public BackgroundExecutor background;
    public TaskQueue mainThread;
    public ActivityHolder2 listener;
    public String sourcePath;
    public String sha1;
    public String targetDir;
}
