/*
 * Routes several unrelated MainActivity callbacks through one class, and the int type chosen at
 * construction decides which branch each interface method takes. LiveData list emissions feed the
 * pager adapter's three result lists. Picker, permission and update-flow results arrive in
 * onActivityResult, and Play in-app update info drives a flexible update plus a restart snackbar.
 * onConfigureTab names pager tabs from the adapter's item codes, and onResult shrinks the snackbar
 * while completing the update, so the type passed in must match the interface the instance is
 * registered with.
 */
package app.ui.handlers;

import android.net.Uri;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.lifecycle.Observer;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateOptions;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.InstallStatus;
import com.google.android.play.core.install.model.UpdateAvailability;

import java.util.List;

import callbacks.ResultCallback;
import app.dialog.AppSettings;
import app.ui.Toasts;
import ru.quavilio.basicpdfviewerreader.R;
import ru.quavilio.basicpdfviewerreader.activity.MainActivity;

public final class ActivityCallbacks implements ActivityResultCallback, ResultCallback, Observer, OnSuccessListener,
        TabLayoutMediator.TabConfigurationStrategy {

    /**
     * Selects the branch in every callback; any value outside a method's listed cases falls to
     * that method's default branch, for example 13 in onSuccess.
     */
    public final int type;
    public final MainActivity activity;

    public ActivityCallbacks(MainActivity mainActivity, int i) {
        this.type = i;
        this.activity = mainActivity;
    }

    @Override
    public final void onChanged(Object obj) {
        // Types 8 and 9 write adapter lists 0 and 1, and any other type writes list 2; a null
        // emission leaves the adapter's current list untouched.
        switch (this.type) {
            case 8:
                List list = (List) obj;
                if (list == null) {
                    int flags = MainActivity.defaultFlags;
                    activity.getClass();
                    return;
                }
                activity.pagerAdapter.updateResults(0, list);
                return;
            case 9:
                List list2 = (List) obj;
                if (list2 == null) {
                    int flags = MainActivity.defaultFlags;
                    activity.getClass();
                } else {
                    activity.pagerAdapter.updateResults(1, list2);
                }
                break;
            default:
                List list3 = (List) obj;
                if (list3 == null) {
                    int flags = MainActivity.defaultFlags;
                    activity.getClass();
                    return;
                }
                activity.pagerAdapter.updateResults(2, list3);
                return;
        }
    }

    @Override
    public final void onActivityResult(Object obj) {
        MainActivity mainActivity;
        switch (this.type) {
            // A null Uri means nothing usable came back from the picker, which is reported with a
            // long error toast.
            case 0:
                Uri uri = (Uri) obj;
                int i = MainActivity.defaultFlags;
                if (uri == null) {
                    Toasts.show(activity, R.string.error_open_file, Toast.LENGTH_LONG);
                    return;
                } else {
                    // The MIME type comes from the ContentResolver and may be null when the
                    // provider reports none; openUri receives it as is.
                    String mimeType = activity.getContentResolver().getType(uri);
                    activity.filePicker.openUri(activity, uri, mimeType);
                    return;
                }
            // Types 1, 2 and 3 ignore the returned result or granted flag; the activity is only
            // told that the check finished, whatever the user answered.
            case 1:
                ActivityResult activityResult = (ActivityResult) obj;
                int i1 = MainActivity.defaultFlags;
                mainActivity = activity;
                mainActivity.onPermissionChecked();
                return;
            case 2:
                ActivityResult activityResult2 = (ActivityResult) obj;
                int i2 = MainActivity.defaultFlags;
                mainActivity = activity;
                mainActivity.onPermissionChecked();
                return;
            case 3:
                Boolean permission = (Boolean) obj;
                int i3 = MainActivity.defaultFlags;
                mainActivity = activity;
                mainActivity.onPermissionChecked();
                return;
            default:
                // In-app update flow result; both preferences are written before the result code
                // is examined, so they change for every outcome.
                ActivityResult result = (ActivityResult) obj;
                int i4 = MainActivity.defaultFlags;
                activity.getClass();
                int resultCode = result.getResultCode();
                AppSettings.getInstance().putBoolean("PREF_ASK_UPDATE_APP", false);
                AppSettings.getInstance().putInt(293, "PREF_LAST_UPDATE_VERSION");
                // -1 is Activity.RESULT_OK and shows the started toast; 0 (RESULT_CANCELED) and 1
                // show the failure toast; any other code shows nothing.
                if (resultCode != -1) {
                    if (resultCode == 0 || resultCode == 1) {
                        Toasts.show(activity, R.string.update_is_failed, Toast.LENGTH_LONG);
                        return;
                    }
                    return;
                }
                Toasts.show(activity, R.string.update_is_started, Toast.LENGTH_LONG);
                return;
        }
    }

    @Override
    public final void onSuccess(Object obj) {
        switch (this.type) {
            case 11:
                AppUpdateInfo info = (AppUpdateInfo) obj;
                int i = MainActivity.defaultFlags;
                MainActivity activity = this.activity;
                activity.getClass();
                // The flexible flow starts only when an update is available and that type is
                // allowed; an available but disallowed update falls through to the in-progress
                // check below.
                if (info.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE) {
                    AppUpdateOptions options = AppUpdateOptions.newBuilder(AppUpdateType.FLEXIBLE).build();
                    if (info.isUpdateTypeAllowed(options)) {
                        activity.updateManager.startUpdateFlowForResult(info, activity.updateFlowLauncher, options);
                        // A fresh info query with a type-13 instance runs the default branch
                        // below, which shows the restart snackbar if the download has already
                        // completed.
                        activity.updateManager.getAppUpdateInfo().addOnSuccessListener(new ActivityCallbacks(activity, 13));
                        return;
                    }
                }
                // An update already in progress is not started again; the restart snackbar is
                // shown instead.
                if (info.updateAvailability() == UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS) {
                    activity.showCustomSnackbar();
                    return;
                }
                return;
            default:
                AppUpdateInfo info2 = (AppUpdateInfo) obj;
                int i1 = MainActivity.defaultFlags;
                MainActivity activity2 = this.activity;
                activity2.getClass();
                // Only the DOWNLOADED status shows the snackbar; every other install status is
                // ignored.
                if (info2.installStatus() == InstallStatus.DOWNLOADED) {
                    activity2.showCustomSnackbar();
                    return;
                }
                return;
        }
    }

    @Override
    public final void onConfigureTab(TabLayout.Tab tab, int position) {
        // The adapter item at the tab position is a tab code: 0 gives Files, 1 gives Recent, and
        // any other value gives Favorites.
        switch (activity.pagerAdapter.items.get(position)) {
            case 0:
                tab.setText(R.string.files);
                return;
            case 1:
                tab.setText(R.string.recent);
                return;
            default:
                tab.setText(R.string.favorites);
                return;
        }
    }

    @Override
    public final void onResult() {
        // restart action of the downloaded update: the snackbar shrinks away and the update is installed
        activity.customSnackbar.animate()
                .alpha(0.0F)
                .scaleX(0.0F)
                .scaleY(0.0F)
                .setDuration(300L)
                .setListener(new PressStateAnimatorListener(activity, 0))
                .start();
        // completeUpdate is called right away rather than from the animation listener, so the 300
        // ms shrink runs alongside the install request.
        activity.updateManager.completeUpdate();
    }
}
