/*
 * Copies stored settings into four switches of MainActivity, reading them from the AppSettings
 * singleton each time it runs. Three values come from its preferences and one from the allFormats
 * field. Nothing is written back.
 */
package app.ui.handlers;

import com.google.android.material.materialswitch.MaterialSwitch;

import app.dialog.AppSettings;
import ru.quavilio.basicpdfviewerreader.activity.MainActivity;

public final class SettingsSwitchSync implements Runnable {
    public final MainActivity activity;
    public final MaterialSwitch scrollVolumeSwitch;
    public final MaterialSwitch saveLastOpenSwitch;
    public final MaterialSwitch extraSwitch;
    public final MaterialSwitch nightModeSwitch;

    public SettingsSwitchSync(MainActivity activity, MaterialSwitch scrollVolumeSwitch,
                              MaterialSwitch saveLastOpenSwitch, MaterialSwitch extraSwitch,
                              MaterialSwitch nightModeSwitch) {
        this.activity = activity;
        this.scrollVolumeSwitch = scrollVolumeSwitch;
        this.saveLastOpenSwitch = saveLastOpenSwitch;
        this.extraSwitch = extraSwitch;
        this.nightModeSwitch = nightModeSwitch;
    }

    @Override
    public void run() {
        // Does nothing once the activity is finishing, which leaves the switches of a closing
        // screen untouched.
        if (activity.isFinishing()) return;
        // Defaults apply when a key is unset: PREF_SCROLL_VOLUME is true, and PREF_SAVE_LAST_OPEN
        // and NIGHT_MODE are false.
        boolean scrollVolumeEnabled = AppSettings.getInstance().preferences.getBoolean("PREF_SCROLL_VOLUME", true);
        scrollVolumeSwitch.setChecked(scrollVolumeEnabled);
        boolean saveLastOpenEnabled = AppSettings.getInstance().preferences.getBoolean("PREF_SAVE_LAST_OPEN", false);
        saveLastOpenSwitch.setChecked(saveLastOpenEnabled);
        // This switch follows an in-memory field instead of a preference key.
        boolean extraEnabled = AppSettings.getInstance().allFormats;
        extraSwitch.setChecked(extraEnabled);
        boolean nightModeEnabled = AppSettings.getInstance().preferences.getBoolean("NIGHT_MODE", false);
        nightModeSwitch.setChecked(nightModeEnabled);
    }
}
