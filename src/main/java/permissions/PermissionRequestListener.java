/*
 * A click handler that first closes the dialog the DialogManager holds, if any, and then asks for
 * storage access through PathFilter with the launchers and the appPage flag given at construction.
 * Dismissing first keeps the dialog from remaining open over the request.
 */
package permissions;

import android.app.Activity;
import android.view.View;

import androidx.activity.result.ActivityResultLauncher;

import app.dialog.DialogManager;
import app.storage.PathFilter;

public final class PermissionRequestListener implements View.OnClickListener {
    public final DialogManager manager;
    public final Activity activity;
    public final ActivityResultLauncher settingsLauncher;
    public final ActivityResultLauncher permissionLauncher;
    /**
     * Passed on unchanged; in the storage path filter tests, true sends the all-files-access
     * settings intent to settingsLauncher and leaves permissionLauncher unused.
     */
    public final boolean appPage;

    public PermissionRequestListener(DialogManager manager, Activity activity, ActivityResultLauncher settingsLauncher,
                                     ActivityResultLauncher permissionLauncher, boolean appPage) {
        this.manager = manager;
        this.activity = activity;
        this.settingsLauncher = settingsLauncher;
        this.permissionLauncher = permissionLauncher;
        this.appPage = appPage;
    }

    @Override
    public final void onClick(View v) {
        // Without this check a click while no dialog is held would throw before the request is
        // made.
        if (manager.dialog != null) {
            manager.dialog.dismiss();
        }
        PathFilter.requestStoragePermission(activity, settingsLauncher, permissionLauncher, appPage);
    }
}
