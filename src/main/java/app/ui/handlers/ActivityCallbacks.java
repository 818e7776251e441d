package app.ui.handlers;

import android.content.IntentSender;
import android.net.Uri;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.IntentSenderRequest;
import androidx.lifecycle.d0_2;

import com.google.android.gms.tasks.OnSuccessListener;

import java.util.List;

import callbacks.ResultCallback;
import app.dialog.AppSettings;
import ru.quavilio.basicpdfviewerreader.R;
import ru.quavilio.basicpdfviewerreader.activity.MainActivity;

public final class ActivityCallbacks implements androidx.activity.result.a_2, ResultCallback, d0_2, OnSuccessListener {

    public final int type;
    public final MainActivity activity;

    public ActivityCallbacks(MainActivity mainActivity, int i) {
        this.type = i;
        this.activity = mainActivity;
    }

    @Override
    public final void a(Object obj) {
        switch (this.type) {
            case 8:
                List list = (List) obj;
                if (list == null) {
                    int flags = MainActivity.defaultFlags;
                    activity.getClass();
                    return;
                }
                activity.pagerAdapter.removeScannedFiles(0, list);
                return;
            case 9:
                List list2 = (List) obj;
                if (list2 == null) {
                    int flags = MainActivity.defaultFlags;
                    activity.getClass();
                } else {
                    activity.pagerAdapter.removeScannedFiles(1, list2);
                }
                break;
            default:
                List list3 = (List) obj;
                if (list3 == null) {
                    int flags = MainActivity.defaultFlags;
                    activity.getClass();
                    return;
                }
                activity.pagerAdapter.removeScannedFiles(2, list3);
                return;
        }
    }

    @Override
    public final void b(Object obj) {
        MainActivity mainActivity;
        switch (this.type) {
            case 0:
                Uri uri = (Uri) obj;
                int i = MainActivity.defaultFlags;
                if (uri == null) {
                    androidx.activity.b_2.A(activity, R.string.error_open_file, 1);
                    return;
                } else {
                    String mimeType = activity.getContentResolver().getType(uri);
                    activity.filePicker.openUri(activity, uri, mimeType);
                    return;
                }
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
                ActivityResult result = (ActivityResult) obj;
                int i4 = MainActivity.defaultFlags;
                activity.getClass();
                int resultCode = result.b;
                AppSettings.getInstance().putBoolean("PREF_ASK_UPDATE_APP", false);
                AppSettings.getInstance().putInt(293, "PREF_LAST_UPDATE_VERSION");
                if (resultCode != -1) {
                    if (resultCode == 0 || resultCode == 1) {
                        androidx.activity.b_2.A(activity, R.string.update_is_failed, 1);
                        return;
                    }
                    return;
                }
                androidx.activity.b_2.A(activity, R.string.update_is_started, 1);
                return;
        }
    }

    @Override
    public final void onSuccess(Object obj) {
        switch (this.type) {
            case 11:
                com.google.android.play.core.appupdate.a_2 info = (com.google.android.play.core.appupdate.a_2) obj;
                int i = MainActivity.defaultFlags;
                MainActivity activity = this.activity;
                activity.getClass();
                if (info.a == 2) {
                    // required-property check of the update options builder
                    byte b = (byte) ((byte) (0 | 1) | 2);
                    if (b != 3) {
                        StringBuilder builder = new StringBuilder();
                        if ((b & 1) == 0) {
                            builder.append(" appUpdateType");
                        }
                        if ((b & 2) == 0) {
                            builder.append(" allowAssetPackDeletion");
                        }
                        throw new IllegalStateException("Missing required properties:".concat(builder.toString()));
                    }
                    com.google.android.play.core.appupdate.m_2 updateOptions = new com.google.android.play.core.appupdate.m_2(0, false);
                    if (info.a(updateOptions) != null) {
                        com.google.android.play.core.appupdate.e_2 appUpdateManager = activity.updateManager;
                        byte b2 = (byte) ((byte) (0 | 1) | 2);
                        if (b2 != 3) {
                            StringBuilder builder2 = new StringBuilder();
                            if ((b2 & 1) == 0) {
                                builder2.append(" appUpdateType");
                            }
                            if ((b2 & 2) == 0) {
                                builder2.append(" allowAssetPackDeletion");
                            }
                            throw new IllegalStateException("Missing required properties:".concat(builder2.toString()));
                        }
                        com.google.android.play.core.appupdate.m_2 options = new com.google.android.play.core.appupdate.m_2(0, false);
                        appUpdateManager.getClass();
                        androidx.activity.result.c_2 launcher = activity.openTreeLauncher;
                        if (launcher != null && info.a(options) != null && !info.i) {
                            info.i = true;
                            IntentSender intent = info.a(options).getIntentSender();
                            launcher.a(new IntentSenderRequest(intent, null, 0, 0));
                        }
                        activity.updateManager.a().addOnSuccessListener(new ActivityCallbacks(activity, 13));
                        return;
                    }
                }
                if (info.a == 3) {
                    activity.showCustomSnackbar();
                    return;
                }
                return;
            default:
                com.google.android.play.core.appupdate.a_2 info2 = (com.google.android.play.core.appupdate.a_2) obj;
                int i1 = MainActivity.defaultFlags;
                MainActivity activity2 = this.activity;
                activity2.getClass();
                if (info2.b == 11) {
                    activity2.showCustomSnackbar();
                    return;
                }
                return;
        }
    }
}
