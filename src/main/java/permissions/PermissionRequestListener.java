package permissions;

import android.app.Activity;
import android.view.View;

import androidx.activity.result.ActivityResultLauncher;

import app.dialog.DialogManager;
import app.storage.PathFilter;

public final class PermissionRequestListener implements View.OnClickListener {
    public final DialogManager manager;
    public final Activity activity;
    public final ActivityResultLauncher permissionLauncher;
    public final ActivityResultLauncher documentLauncher;
    public final boolean appPage;

    public PermissionRequestListener(DialogManager manager, Activity activity, ActivityResultLauncher permissionLauncher,
                                     ActivityResultLauncher documentLauncher, boolean appPage) {
        this.manager = manager;
        this.activity = activity;
        this.permissionLauncher = permissionLauncher;
        this.documentLauncher = documentLauncher;
        this.appPage = appPage;
    }

    @Override
    public final void onClick(View v) {
        if (manager.dialog != null) {
            manager.dialog.dismiss();
        }
        PathFilter.requestStoragePermission(activity, permissionLauncher, documentLauncher, appPage);
    }
}
