/*
 * Receives the media scanner's completion after a file delete and hands the outcome to the UI
 * thread: a null uri, which the scanner reports when scanning fails, posts a PathDeletedTask for
 * the sha1 and path, while a non-null uri posts MainActivityTask type 6.
 */
package app.ui.handlers;

import android.media.MediaScannerConnection;
import android.net.Uri;

import ru.quavilio.basicpdfviewerreader.activity.MainActivity;

public final class MediaScanListener implements MediaScannerConnection.OnScanCompletedListener {

    public final MainActivity activity;
    public final String sha1;
    public final String path;

    public MediaScanListener(MainActivity mainActivity, String sha1, String path) {
        this.activity = mainActivity;
        this.sha1 = sha1;
        this.path = path;
    }

    @Override
    public final void onScanCompleted(String scannedPath, Uri uri) {
        int flags = MainActivity.defaultFlags;
        MainActivity activity = this.activity;
        activity.getClass();
        if (uri == null) {
            activity.runOnUiThread(new PathDeletedTask(activity, this.sha1, this.path, 2));
        } else {
            activity.runOnUiThread(new MainActivityTask(activity, 6));
        }
    }
}
