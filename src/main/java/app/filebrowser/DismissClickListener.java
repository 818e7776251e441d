package app.filebrowser;

import android.content.DialogInterface;

import io.github.obriza.androidfilepicker.ui.FilePickerActivity;

public final class DismissClickListener implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        int i = FilePickerActivity.M;
        dialog.dismiss();
    }
}
