/*
 * Stores a boolean preference from a switch: modes 0 and 1 write PREF_SCROLL_VOLUME, while mode 2
 * and any other mode write PREF_SAVE_LAST_OPEN.
 */
package app.ui.handlers;

import android.view.View;

import com.google.android.material.materialswitch.MaterialSwitch;

import app.dialog.AppSettings;

// чётные режимы читают состояние переключателя, нечётные переключают его сами
public final class PrefToggleClickListener implements View.OnClickListener {
    public final MaterialSwitch switchView;
    public final int mode;

    public PrefToggleClickListener(MaterialSwitch switchView, int mode) {
        this.mode = mode;
        this.switchView = switchView;
    }

    @Override
    public final void onClick(View v) {
        switch (mode) {
            case 0 -> {
                // The switch has already toggled itself when its own click arrives, so its state
                // is saved as is.
                boolean isChecked = switchView.isChecked();
                AppSettings.getInstance().putBoolean("PREF_SCROLL_VOLUME", isChecked);
            }
            case 1 -> {
                boolean isChecked = !switchView.isChecked();
                switchView.setChecked(isChecked);
                AppSettings.getInstance().putBoolean("PREF_SCROLL_VOLUME", isChecked);
            }
            case 2 -> {
                boolean isChecked = switchView.isChecked();
                AppSettings.getInstance().putBoolean("PREF_SAVE_LAST_OPEN", isChecked);
            }
            // Mode 3 and any mode not listed land here, flipping the switch before saving its new
            // state.
            default -> {
                boolean isChecked = !switchView.isChecked();
                switchView.setChecked(isChecked);
                AppSettings.getInstance().putBoolean("PREF_SAVE_LAST_OPEN", isChecked);
            }
        }
    }
}
