/*
 * Robolectric tests of the storage helpers: folder exclusion through AppSettings' excludedFolders,
 * size text in the largest whole unit, and the storage access check and request. The access test
 * sets the all-files-access app-op through the AppOpsManager shadow and records what each launcher
 * is given. The request must reach only the settings launcher, as an intent for this app's
 * all-files-access page, and hasStoragePermission must follow the app-op.
 */
package app.storage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AppOpsManager;
import android.app.Application;
import android.content.Intent;
import android.provider.Settings;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContract;
import androidx.core.app.ActivityOptionsCompat;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;

import java.util.ArrayList;
import java.util.List;

import app.dialog.AppSettings;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PathFilterTest {

    @Test
    public void pathsUnderAFilteredFolderAreExcluded() {
        // A new settings object means the excluded list holds only the folder added here.
        AppSettings.instance = new AppSettings(RuntimeEnvironment.getApplication());
        AppSettings.getInstance().excludedFolders.add("/storage/emulated/0/Android");

        // A file deep under the excluded folder is excluded, while one in a sibling folder on the
        // same volume is not.
        assertTrue(PathFilter.isExcluded("/storage/emulated/0/Android/data/x/a.pdf"));
        assertFalse(PathFilter.isExcluded("/storage/emulated/0/Download/a.pdf"));
    }

    @Test
    public void sizesReadInTheLargestWholeUnit() {
        assertEquals("0 B", PathFilter.formatSize(0));
        assertEquals("512 B", PathFilter.formatSize(512));
        // 1536 / 1024 = 1.5, so one decimal shows; whole values such as 512 B and 2 GB show none.
        assertEquals("1.5 KB", PathFilter.formatSize(1536));
        // 2L keeps the product long; as ints, 2 * 1024 * 1024 * 1024 = 2147483648 would overflow
        // to a negative number.
        assertEquals("2 GB", PathFilter.formatSize(2L * 1024 * 1024 * 1024));
    }

    @Test
    public void storageAccessIsAllFilesAccessAskedOnTheAppsSettingsPage() {
        ShadowEnvironment.addExternalDir("storage");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // MODE_ERRORED denies the op, so hasStoragePermission must report false before any
        // request.
        setAllFilesAccess(activity, AppOpsManager.MODE_ERRORED);
        assertFalse(PathFilter.hasStoragePermission(activity));

        List<Object> settingsInputs = new ArrayList<>();
        List<Object> permissionInputs = new ArrayList<>();
        PathFilter.requestStoragePermission(activity, recorder(settingsInputs), recorder(permissionInputs), true);

        Intent intent = (Intent) settingsInputs.get(0);
        assertEquals(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION, intent.getAction());
        // The "package:" data Uri points the settings screen at this app's own entry, matching
        // appPage true.
        assertEquals("package:" + activity.getPackageName(), intent.getDataString());
        assertTrue(permissionInputs.isEmpty());

        // Granting the op afterwards flips the check to true, so the permission is read from the
        // app-op on each call.
        setAllFilesAccess(activity, AppOpsManager.MODE_ALLOWED);
        assertTrue(PathFilter.hasStoragePermission(activity));
    }

    private static void setAllFilesAccess(Activity activity, int mode) {
        shadowOf(activity.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE,
                activity.getApplicationInfo().uid, activity.getPackageName(), mode);
    }

    /**
     * A launcher that only records each launch input; getContract returns null since nothing here
     * calls it.
     */
    private static ActivityResultLauncher<Object> recorder(List<Object> inputs) {
        return new ActivityResultLauncher<Object>() {
            @Override
            public void launch(Object input, ActivityOptionsCompat options) {
                inputs.add(input);
            }

            @Override
            public void unregister() {
            }

            @Override
            public ActivityResultContract<Object, ?> getContract() {
                return null;
            }
        };
    }
}
