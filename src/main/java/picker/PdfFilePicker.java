package picker;

import android.app.Activity;
import android.content.Intent;

import io.github.obriza.androidfilepicker.ui.FilePickerActivity;

import java.io.Serializable;
import java.util.regex.Pattern;

/**
 * Opens the in-app file picker for a result. The picker returns the chosen path as the extra
 * "result_file_path" to activity's onActivityResult under requestCode.
 */
public final class PdfFilePicker implements Serializable {
    public transient Activity activity;
    public int requestCode;
    /** The folder shown first. */
    public String startPath;
    /** Files are listed and a tap on one returns it. */
    public boolean filesEnabled = true;
    /** The shown folder itself can be returned. */
    public boolean foldersEnabled;
    /** Folders are listed even when their names do not match pattern. */
    public boolean allowDirectories;
    /** Only names matching it are listed; null lists all. */
    public Pattern pattern;
    public boolean hiddenVisible;
    public boolean multiSelect;

    public final void show() {
        Intent intent = new Intent(activity, FilePickerActivity.class);
        intent.putExtra("picker", this);
        activity.startActivityForResult(intent, requestCode);
    }
}
