/*
 * Handles the copy, rename and delete entries of a popup for a file known by a sha1 and a path;
 * the type picks the action, and each branch dismisses the popup first. Copy stores the pair on
 * the activity and opens a file picker with request code 103. Rename and delete build dialogs
 * through the shared DialogManager and hand the actual work to RenameClickListener and
 * ToggleOrDeleteClickListener.
 */
package app.ui.handlers;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import java.io.File;

import app.dialog.DialogButtonListener;
import app.dialog.DialogManager;
import app.dialog.RenameClickListener;
import ru.quavilio.basicpdfviewerreader.R;
import ru.quavilio.basicpdfviewerreader.activity.MainActivity;
import app.util.FileUtils;

public final class FileRenameOrDeleteClickListener implements View.OnClickListener {

    public final int type;
    public final MainActivity activity;
    public final String sha1;
    public final String path;
    public final PopupWindow popup;

    public FileRenameOrDeleteClickListener(MainActivity mainActivity, PopupWindow popupWindow, String str, String str2, int i) {
        this.type = i;
        this.activity = mainActivity;
        this.popup = popupWindow;
        this.sha1 = str;
        this.path = str2;
    }

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                int i = MainActivity.defaultFlags;
                activity.getClass();
                popup.dismiss();
                // The pair is stored on the activity before the picker opens, since the picker
                // call itself receives only the request code.
                activity.pendingCopySha1 = sha1;
                activity.pendingCopyPath = path;
                FileUtils.openFilePicker(activity, 103);
                return;
            case 1:
                int i1 = MainActivity.defaultFlags;
                activity.getClass();
                popup.dismiss();
                DialogManager manager = DialogManager.getInstance();
                manager.dismiss(activity);
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                LayoutInflater from = LayoutInflater.from(activity);
                View inflate = from.inflate(R.layout.dialog_rename_file, null, false);
                builder.setView(inflate);
                TextView negativeBtn = (TextView) inflate.findViewById(R.id.tv_negative);
                TextView positiveBtn = (TextView) inflate.findViewById(R.id.tv_positive);
                EditText input = (EditText) inflate.findViewById(R.id.et_new_name);
                // The name is split at its last dot: "report.v2.pdf" gives base "report.v2" and
                // extension ".pdf", a name without a dot gets an empty extension, and ".nomedia"
                // gives an empty base.
                String fileName = new File(path).getName();
                String baseName;
                String ext;
                if (fileName.contains(".")) {
                    int dot = (fileName.lastIndexOf("."));
                    baseName = fileName.substring(0, dot);
                    ext = fileName.substring(fileName.lastIndexOf("."));
                } else {
                    baseName = fileName;
                    ext = "";
                }
                input.setText(baseName);
                // The directory is everything before the last slash, so "/sdcard/a.pdf" gives
                // "/sdcard"; the path must contain a slash or substring throws.
                String dirPath = path.substring(0, path.lastIndexOf("/"));
                negativeBtn.setOnClickListener(new DialogButtonListener(manager, 12));
                // Only the base name is editable; the directory, original extension, old path and
                // sha1 are passed to the listener separately.
                positiveBtn.setOnClickListener(new RenameClickListener(manager, input, activity, dirPath, ext, path, sha1));
                manager.show2(activity, builder);
                return;
            default:
                int i2 = MainActivity.defaultFlags;
                activity.getClass();
                popup.dismiss();
                DialogManager dialogManager = DialogManager.getInstance();
                dialogManager.dismiss(activity);
                View root = LayoutInflater.from(activity).inflate(R.layout.dialog_remove_file, null, false);
                // i3 tracks the id being looked up so the exception below names the first view
                // that was missing.
                int i3 = R.id.tvDialogNegative;
                TextView negativeBtn2 = androidx.viewbinding.ViewBindings.findChildViewById(root, R.id.tvDialogNegative);
                if (negativeBtn2 != null) {
                    i3 = R.id.tvDialogPositive;
                    TextView positiveBtn2 = androidx.viewbinding.ViewBindings.findChildViewById(root, R.id.tvDialogPositive);
                    if (positiveBtn2 != null) {
                        // The layout root must be a LinearLayout or this cast fails.
                        LinearLayout linearLayout = (LinearLayout) root;
                        AlertDialog.Builder builder2 = new AlertDialog.Builder(activity);
                        builder2.setView(linearLayout);
                        negativeBtn2.setOnClickListener(new DialogButtonListener(dialogManager, 10));
                        // Type 1 selects the delete branch of ToggleOrDeleteClickListener, which
                        // takes the manager, sha1 and path as its three arguments.
                        positiveBtn2.setOnClickListener(new ToggleOrDeleteClickListener(dialogManager, sha1, path, 1));
                        dialogManager.show2(activity, builder2);
                        return;
                    }
                }
                String missingId = root.getResources().getResourceName(i3);
                throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
    }
}
