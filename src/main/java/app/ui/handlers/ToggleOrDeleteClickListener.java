/*
 * Combines two click actions, chosen by type, over three untyped arguments. Type 0 expands or
 * collapses the view in arg2 and swaps the icon in arg3. Any other type is the confirm button of
 * the delete dialog: it closes the dialog, deletes the file at the path in arg3, then asks the
 * media scanner to rescan that path so MediaScanListener can report the outcome together with the
 * sha1 in arg2.
 */
package app.ui.handlers;

import android.media.MediaScannerConnection;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;

import java.io.File;

import app.dialog.DialogManager;
import app.image.ImageLoader;
import app.ui.Toasts;
import ru.quavilio.basicpdfviewerreader.R;
import ru.quavilio.basicpdfviewerreader.activity.MainActivity;

public final class ToggleOrDeleteClickListener implements View.OnClickListener {

    public final int type;
    public final Object arg1;
    public final Object arg2;
    public final Object arg3;

    /**
     * The argument types depend on the type: for 0 they are MainActivity, View and ImageView,
     * otherwise DialogManager, sha1 string and file path string.
     */
    public ToggleOrDeleteClickListener(Object obj, Object obj2, Object obj3, int i) {
        this.type = i;
        this.arg1 = obj;
        this.arg2 = obj2;
        this.arg3 = obj3;
    }

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                final MainActivity mainActivity = (MainActivity) this.arg1;
                final View view2 = (View) this.arg2;
                final ImageView imageView = (ImageView) this.arg3;
                int i = MainActivity.defaultFlags;
                mainActivity.getClass();
                // 0 is View.VISIBLE: a shown view is hidden with GONE, which frees its space, and
                // the more icon is loaded; a hidden view is shown with the less icon.
                if (view2.getVisibility() == 0) {
                    view2.setVisibility(View.GONE);
                    ImageLoader.loadInto(mainActivity, mainActivity.getResources(), R.drawable.ic_popup_menu_more, imageView);
                    return;
                } else {
                    view2.setVisibility(View.VISIBLE);
                    ImageLoader.loadInto(mainActivity, mainActivity.getResources(), R.drawable.ic_popup_menu_less, imageView);
                    return;
                }
            default:
                final DialogManager manager = (DialogManager) this.arg1;
                final String str = (String) this.arg2;
                final String str2 = (String) this.arg3;
                AlertDialog dialog = manager.dialog;
                if (dialog != null) {
                    dialog.dismiss();
                }
                final ActivityHolder2 holder = manager.controller;
                // With no controller there is no activity to act on, so only the dialog is
                // dismissed.
                if (holder != null) {
                    final MainActivity controller = holder.activity;
                    int i1 = MainActivity.defaultFlags;
                    controller.getClass();
                    final File file = new File(str2);
                    try {
                        // Deletion first goes through the ContentResolver with a FileProvider URI;
                        // getUriForFile throws IllegalArgumentException for a file outside the
                        // provider's configured paths, and then a direct File.delete is tried.
                        Uri uri = FileProvider.getUriForFile(controller.getApplicationContext(), controller.getPackageName() + ".provider", file);
                        controller.getContentResolver().delete(uri, null, null);
                        MediaScannerConnection.scanFile(controller.getApplicationContext(), new String[]{str2}, null, new MediaScanListener(controller, str, str2));
                    } catch (IllegalArgumentException error) {
                        if (file.delete()) {
                            MediaScannerConnection.scanFile(controller.getApplicationContext(), new String[]{str2}, null, new MediaScanListener(controller, str, str2));
                        } else {
                            // The error toast appears only when the direct delete also fails, and
                            // no rescan is requested in that case.
                            Toasts.show(controller, R.string.error_delete_file, Toast.LENGTH_LONG);
                        }
                    }
                }
                return;
        }
    }
}
