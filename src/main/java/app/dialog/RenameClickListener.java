package app.dialog;

import android.app.Activity;
import android.media.MediaScannerConnection;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import java.io.File;

import app.ui.handlers.ActivityHolder2;
import app.ui.handlers.BookListViewModel;

import ru.quavilio.basicpdfviewerreader.R;
import ru.quavilio.basicpdfviewerreader.activity.MainActivity;
import ru.quavilio.basicpdfviewerreader.model.BookFile;

import utils.FileUtils;

public final class RenameClickListener implements View.OnClickListener {

    public final DialogManager manager;
    public final EditText nameField;
    public final Activity activity;
    public final String folder;
    public final String extension;
    public final String oldPath;
    public final String bookKey;


    public RenameClickListener(
            DialogManager manager,
            EditText editText,
            MainActivity activity,
            String folder,
            String extension,
            String oldPath,
            String bookKey
    ) {
        this.manager = manager;
        this.nameField = editText;
        this.activity = activity;
        this.folder = folder;
        this.extension = extension;
        this.oldPath = oldPath;
        this.bookKey = bookKey;
    }

    @Override
    public final void onClick(View view) {
        if (this.nameField.getText() != null) {
            boolean fileNameValue = true ^ TextUtils.isEmpty(this.nameField.getText().toString().trim());
            Activity activity = this.activity;
            if (fileNameValue) {
                String newName = this.nameField.getText().toString() + this.extension;
                String folderPath = this.folder;
                File newFile = new File(folderPath, newName);
                if (!newFile.exists()) {
                    File oldFile = new File(this.oldPath);
                    if (oldFile.getParentFile() != null && oldFile.getParentFile().exists() && oldFile.exists() && oldFile.renameTo(newFile)) {
                        Toast.makeText(activity.getApplicationContext(), R.string.rename_file_success, Toast.LENGTH_SHORT).show();
                        ActivityHolder2 activityHolder2 = this.manager.controller;
                        if (activityHolder2 != null) {
                            String newPath = newFile.getAbsolutePath();
                            MainActivity mainActivity = activityHolder2.activity;
                            MediaScannerConnection.scanFile(mainActivity.getApplicationContext(), new String[]{newPath, this.oldPath}, null, null);
                            // Update the path in every book list
                            BookListViewModel viewModel = mainActivity.viewModel;
                            viewModel.updatePath(0, this.bookKey, this.oldPath, newPath);
                            viewModel.updatePath(1, this.bookKey, this.oldPath, newPath);
                            viewModel.updatePath(2, this.bookKey, this.oldPath, newPath);
                            FileUtils.notifyFilesChanged();
                            BookFile currentBook = mainActivity.detailBook;
                            if (currentBook != null) {
                                currentBook.updatePath(this.oldPath, newPath);
                                mainActivity.updateBookDetail();
                            }
                        }
                    } else {
                        Toast.makeText(activity.getApplicationContext(), R.string.error_rename_file, Toast.LENGTH_SHORT).show();
                    }
                    if (this.manager.dialog != null) {
                        this.manager.dialog.dismiss();
                    }
                } else {
                    Toast.makeText(activity.getApplicationContext(), R.string.file_already_exists, Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(activity.getApplicationContext(), R.string.error_empty_field, Toast.LENGTH_SHORT).show();
            }
        } else {
            if (this.manager.dialog != null) {
                this.manager.dialog.dismiss();
            }
        }
    }
}
