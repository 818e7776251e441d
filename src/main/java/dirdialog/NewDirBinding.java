/*
 * Holds the root and the folder-name field of afp_dialog_new_dir, which are looked up by the
 * caller and passed in.
 */
package dirdialog;

import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * Binding of the layout afp_dialog_new_dir.
 */
public final class NewDirBinding {
    public final LinearLayout root;
    public final AppCompatEditText etDirName;

    public NewDirBinding(LinearLayout root, AppCompatEditText etDirName) {
        this.root = root;
        this.etDirName = etDirName;
    }
}
