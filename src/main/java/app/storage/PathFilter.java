package app.storage;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;

import androidx.activity.result.ActivityResultLauncher;
import androidx.core.content.ContextCompat;

import java.text.DecimalFormat;

import app.dialog.AppSettings;

/**
 * Storage access: the permission check and request, the excluded-folder test and the size text.
 */
public final class PathFilter {

    public static String formatSize(long size) {
        if (size <= 0) return "0 B";
        String[] units = {"B", "KB", "MB", "GB", "TB"};
        int group = Math.min((int) (Math.log10(size) / Math.log10(1024)), units.length - 1);
        return new DecimalFormat("#,##0.#").format(size / Math.pow(1024, group)) + " " + units[group];
    }

    /** A path is excluded when it contains one of the Filter screen's folders. */
    public static boolean isExcluded(String path) {
        for (String folder : AppSettings.getInstance().excludedFolders) {
            if (path.contains(folder)) return true;
        }
        return false;
    }

    public static boolean hasStoragePermission(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            return Environment.isExternalStorageManager();
        }
        return ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * From API 30 opens the all-files access settings through settingsLauncher (this app's own
     * page when appPage is set, else the list of apps); below that asks for the storage
     * permission through permissionLauncher. Both results come back to the activity's callbacks.
     */
    public static void requestStoragePermission(Activity activity, ActivityResultLauncher settingsLauncher,
                                                ActivityResultLauncher permissionLauncher, boolean appPage) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            Intent intent = appPage
                    ? new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION,
                            Uri.parse("package:" + activity.getPackageName()))
                    : new Intent(Settings.ACTION_MANAGE_ALL_FILES_ACCESS_PERMISSION);
            settingsLauncher.launch(intent);
        } else {
            permissionLauncher.launch(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
    }
}
