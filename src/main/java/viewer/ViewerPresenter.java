package viewer;

import android.net.Uri;

/**
 * What the viewer and the file tasks report to the activity (ActivityHolder2 implements it).
 */
public interface ViewerPresenter {
    void onOpenError();

    void onTaskStarted();

    void hideProgress();

    void resetPdfView();

    void shareFile(Uri fileUri, String mimeType);
}
