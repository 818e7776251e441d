/*
 * Handles the file picker's buttons with one listener class, whose branch is chosen by the action
 * number given at construction. Action 0 opens the new-folder dialog, whose create button is
 * handled by CreateDirectoryListener. Action 1 returns the current folder as the result, and
 * action 2 cancels. Action 3 goes back unless the roots are shown, and any other number switches
 * the picker to the roots list and reloads it.
 */
package app.filebrowser;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.viewbinding.ViewBindings;

import dirdialog.NewDirBinding;

import io.github.obriza.androidfilepicker.ui.FilePickerActivity;

import ru.quavilio.basicpdfviewerreader.R;

public final class PickerButtonListener implements View.OnClickListener {
    public final FilePickerActivity activity;
    public final int action;

    public PickerButtonListener(FilePickerActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                FilePickerActivity activity = this.activity;
                // getClass() serves only to fail with a NullPointerException when activity is
                // null.
                activity.getClass();
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                View content = LayoutInflater.from(activity).inflate(R.layout.afp_dialog_new_dir, null, false);
                // The binding is built by hand: the edit text is looked up in the inflated layout,
                // and a missing view stops with a NullPointerException that names its resource id.
                AppCompatEditText editText = ViewBindings.findChildViewById(content,
                        R.id.et_dirName);
                if (editText == null) {
                    throw new NullPointerException(
                            "Missing required view with ID: ".concat(content.getResources().getResourceName(R.id.et_dirName)));
                }
                // Inflating with a null parent and attachToRoot false returns the layout's root
                // itself, which is cast to LinearLayout here.
                LinearLayout root = (LinearLayout) content;
                NewDirBinding binding = new NewDirBinding(root, editText);
                builder.setView(root);
                builder.setTitle(R.string.afp_dialog_title);
                DismissClickListener dismissListener = new DismissClickListener();
                builder.setNegativeButton(R.string.afp_dialog_cancel, dismissListener);
                CreateDirectoryListener positive = new CreateDirectoryListener(activity, binding);
                builder.setPositiveButton(R.string.afp_dialog_create, positive);
                builder.create().show();
                break;
            case 1:
                FilePickerActivity activity2 = this.activity;
                String path = activity2.currentPath;
                Intent result = new Intent();
                // The chosen folder goes back under the extra key result_file_path with RESULT_OK,
                // and then the picker closes.
                result.putExtra("result_file_path", path);
                activity2.setResult(Activity.RESULT_OK, result);
                activity2.finish();
                break;
            case 2:
                FilePickerActivity activity3 = this.activity;
                activity3.setResult(Activity.RESULT_CANCELED);
                activity3.finish();
                break;
            case 3:
                FilePickerActivity activity4 = this.activity;
                // While the roots list is shown, this button does nothing; otherwise it acts as a
                // back press through the activity's dispatcher.
                if (!activity4.showingRoots) {
                    activity4.getOnBackPressedDispatcher().onBackPressed();
                }
                break;
            default:
                FilePickerActivity activity5 = this.activity;
                activity5.showingRoots = true;
                activity5.loadItems();
                activity5.updateViews();
                break;
        }
    }
}
