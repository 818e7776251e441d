/*
 * Routes viewer events into MainActivity's UI. The mode fixed at construction picks between two
 * behaviours for open errors and for task starts. In mode 0 an open failure shows a toast and then
 * either returns to the home screen or closes the viewer. In any other mode it hides the wait view
 * and reports a copy error. In mode 1 a task start resets the scan state of the main screen; in
 * other modes it shows the share placeholder and disables five toolbar icons, which shareFile
 * re-enables, so shareFile ends that busy state.
 */
package app.ui.handlers;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.google.android.material.snackbar.Snackbar;
import app.ui.Toasts;
import viewer.ViewerPresenter;
import ru.quavilio.basicpdfviewerreader.R;
import ru.quavilio.basicpdfviewerreader.activity.MainActivity;

public final class ActivityHolder2 implements ViewerPresenter {
    public final int mode;
    public final MainActivity activity;

    public ActivityHolder2(MainActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public void onOpenError() {
        switch (mode) {
            case 0:
                Toasts.show(activity, R.string.error_open_file, Toast.LENGTH_LONG);
                // openedFromViewer decides whether the error falls back to the home screen or
                // closes the viewer.
                if (activity.openedFromViewer) {
                    activity.showHomeScreen();
                } else {
                    activity.closeViewer();
                }
                return;
            default:
                // 8 is View.GONE, and the 1 passed to Toast is Toast.LENGTH_LONG.
                activity.pleaseWaitView.setVisibility(8);
                Toast.makeText(activity.getApplicationContext(), R.string.err_copy_file, 1).show();
                return;
        }
    }

    @Override
    public void onTaskStarted() {
        switch (mode) {
            case 1:
                // Skips all UI work once the activity is finishing; hideProgress and resetPdfView
                // open with the same guard.
                if (activity.isFinishing()) return;
                MainActivity.showScanSnackbar(activity);
                // The title is reset to zero files found only when viewState is 0 and no download
                // is running.
                if (activity.viewState == 0 && !activity.downloading) {
                    activity.titleText.setText(activity.getString(R.string.files_found, 0));
                }
                // Asks the adapter to update only position 0, passing the "SEARCH_STARTED"
                // payload.
                activity.pagerAdapter.notifyItemChanged(0, "SEARCH_STARTED");
                activity.toolbarSearchIcon.setEnabled(false);
                activity.toolbarProIcon.setEnabled(false);
                activity.updateTitle();
                return;
            default:
                activity.sharePlaceholder.setVisibility(0);
                activity.toolbarMenuIcon.setEnabled(false);
                activity.toolbarSearchIcon.setEnabled(false);
                activity.toolbarSiteIcon.setEnabled(false);
                activity.toolbarBackIcon.setEnabled(false);
                activity.toolbarProIcon.setEnabled(false);
                return;
        }
    }

    @Override
    public void hideProgress() {
        if (activity.isFinishing()) return;
        activity.pleaseWaitView.setVisibility(8);
        // The scan snackbar is shown again only when one exists and the main tab is visible.
        if (activity.scanSnackbar != null && activity.isMainTabVisible()) {
            activity.scanSnackbar.show();
        }
    }

    @Override
    public void resetPdfView() {
        if (activity.isFinishing()) return;
        activity.adContainer.removeAllViews();
        Snackbar snackbar = activity.scanSnackbar;
        // An existing snackbar is dismissed and a fresh one is shown through showScanSnackbar;
        // with no snackbar, nothing is shown.
        if (snackbar != null) {
            snackbar.dismiss();
            MainActivity.showScanSnackbar(activity);
        }
    }

    @Override
    public void shareFile(Uri fileUri, String mimeType) {
        // The placeholder and toolbar are restored first, so the busy state ends even when sharing
        // fails below.
        activity.sharePlaceholder.setVisibility(8);
        activity.toolbarMenuIcon.setEnabled(true);
        activity.toolbarSearchIcon.setEnabled(true);
        activity.toolbarSiteIcon.setEnabled(true);
        activity.toolbarBackIcon.setEnabled(true);
        activity.toolbarProIcon.setEnabled(true);
        // A missing uri or mime type reports a share error and sends no intent.
        if (fileUri == null || mimeType == null) {
            Toasts.show(activity, R.string.error_share_file, Toast.LENGTH_LONG);
            return;
        }
        Intent shareIntent = new Intent();
        shareIntent.setAction("android.intent.action.SEND");
        shareIntent.setType(mimeType);
        shareIntent.putExtra("android.intent.extra.STREAM", fileUri);
        // Flag 1 is Intent.FLAG_GRANT_READ_URI_PERMISSION, which lets the receiving app read the
        // content uri.
        shareIntent.addFlags(1);
        try {
            activity.startActivity(shareIntent);
        } catch (ActivityNotFoundException e) {
            // No app handles ACTION_SEND for this type, so the same error toast is shown as for
            // missing data.
            Toasts.show(activity, R.string.error_share_file, Toast.LENGTH_LONG);
        }
    }
}
