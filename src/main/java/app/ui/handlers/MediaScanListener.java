package app.ui.handlers;

import android.media.MediaScannerConnection;
import android.net.Uri;

import ru.quavilio.basicpdfviewerreader.activity.MainActivity;

public final class MediaScanListener implements MediaScannerConnection.OnScanCompletedListener {

    public final MainActivity activity;
    public final String fileName;
    public final String path;

    public MediaScanListener(MainActivity mainActivity, String str, String str2) {
        this.activity = mainActivity;
        this.fileName = str;
        this.path = str2;
    }

    @Override
    public final void onScanCompleted(String scannedPath, Uri uri) {
        int flags = MainActivity.defaultFlags;
        MainActivity activity = this.activity;
        activity.getClass();
        if (uri == null) {
            activity.runOnUiThread(new PathDeletedTask(activity, this.fileName, this.path, 2));
        } else {
            activity.runOnUiThread(new MainActivityTask(activity, 6));
        }
    }
}
