/*
 * Handles a choice in the start-list popup: the popup is dismissed, the choice is stored under
 * PREF_START_LIST, and the activity's label is set to match.
 */
package app.ui.handlers;

import android.view.View;
import android.widget.PopupWindow;

import app.dialog.AppSettings;
import ru.quavilio.basicpdfviewerreader.R;
import ru.quavilio.basicpdfviewerreader.activity.MainActivity;

// выбор списка, открываемого при запуске
public final class StartListClickListener implements View.OnClickListener {
    public final MainActivity activity;
    public final PopupWindow popup;
    public final int mode;

    public StartListClickListener(MainActivity activity, PopupWindow popup, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.popup = popup;
    }

    @Override
    public final void onClick(View v) {
        switch (mode) {
            // Mode 0 stores 1 with the recent label. Every other mode, handled by the default
            // written first, stores 0 with the files label.
            default -> {
                popup.dismiss();
                // putInt takes the value first and the key second.
                AppSettings.getInstance().putInt(0, "PREF_START_LIST");
                activity.startListVariantText.setText(R.string.files);
            }
            case 0 -> {
                popup.dismiss();
                AppSettings.getInstance().putInt(1, "PREF_START_LIST");
                activity.startListVariantText.setText(R.string.recent);
            }
        }
    }
}
