/*
 * Reacts to the extension-filter switch or to its row. The new switch state becomes
 * AppSettings.allFormats and is stored under FILTER_EXTENSIONS, then the file list is emptied and
 * the storage scan runs again.
 */
package app.ui.handlers;

import android.view.View;

import com.google.android.material.materialswitch.MaterialSwitch;

import app.dialog.AppSettings;
import ru.quavilio.basicpdfviewerreader.activity.MainActivity;

public final class FilterExtensionsClickListener implements View.OnClickListener {
    public final MainActivity activity;
    public final MaterialSwitch switchView;
    public final int mode;

    public FilterExtensionsClickListener(MainActivity activity, MaterialSwitch switchView, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.switchView = switchView;
    }

    @Override
    public final void onClick(View v) {
        switch (mode) {
            // Mode 0 is set on the switch itself, which has already toggled when its click
            // listener runs, so its state is only read.
            case 0 -> {
                boolean isChecked = switchView.isChecked();
                AppSettings settings = AppSettings.getInstance();
                settings.allFormats = isChecked;
                settings.putBoolean("FILTER_EXTENSIONS", isChecked);
                // список файлов пересобирается заново
                activity.viewModel.clearList(0);
                activity.scanStorage();
            }
            // Any other mode is set on a view around the switch, so the switch is flipped here
            // before its state is saved.
            default -> {
                boolean isChecked = !switchView.isChecked();
                switchView.setChecked(isChecked);
                AppSettings settings = AppSettings.getInstance();
                settings.allFormats = isChecked;
                settings.putBoolean("FILTER_EXTENSIONS", isChecked);
                // список файлов пересобирается заново
                activity.viewModel.clearList(0);
                activity.scanStorage();
            }
        }
    }
}
