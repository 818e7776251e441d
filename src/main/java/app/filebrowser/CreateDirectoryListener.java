/*
 * Creates the folder named in the new-folder dialog inside the file picker's current folder when
 * the dialog's positive button is pressed.
 */
package app.filebrowser;

import android.content.DialogInterface;
import android.widget.Toast;

import dirdialog.NewDirBinding;

import io.github.obriza.androidfilepicker.ui.FilePickerActivity;

import java.io.File;

import ru.quavilio.basicpdfviewerreader.R;

public final class CreateDirectoryListener implements DialogInterface.OnClickListener {
    public final FilePickerActivity activity;
    public final NewDirBinding binding;

    public CreateDirectoryListener(FilePickerActivity activity, NewDirBinding binding) {
        this.activity = activity;
        this.binding = binding;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The folder named in the dialog is made in the shown folder, which is listed again
        String name = String.valueOf(binding.etDirName.getText()).trim();
        // An empty or blank name, or a mkdir that returns false (for example, when the name
        // already exists), shows the error toast and leaves the list as it was.
        if (name.isEmpty() || !new File(activity.currentPath, name).mkdir()) {
            Toast.makeText(activity, R.string.afp_error_create_dir, Toast.LENGTH_SHORT).show();
            return;
        }
        // loadItems comes before updateViews so the redrawn views include the new folder.
        activity.loadItems();
        activity.updateViews();
    }
}
