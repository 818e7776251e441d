/*
 * Checks a click listener that ties a switch to a stored boolean setting. A click on the switch
 * itself stores the switch's current state, while a click from anywhere else (a null view here)
 * flips the switch and stores the new state. The listener's second argument picks the preference
 * key: 0 writes PREF_SCROLL_VOLUME and 3 writes PREF_SAVE_LAST_OPEN.
 */
package app.ui.handlers;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import com.google.android.material.materialswitch.MaterialSwitch;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.dialog.AppSettings;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PrefToggleClickListenerTest {

    private Context context;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        // Material widgets check for a Material theme when they are built, so the switches below
        // need this theme on the context.
        context.setTheme(com.google.android.material.R.style.Theme_Material3_DayNight);
        // A new settings singleton is bound to this test's Application, so preferences are read
        // and written through the current context.
        AppSettings.instance = new AppSettings(context);
    }

    @Test
    public void switchClickStoresItsStateAndRowClickFlipsTheSwitch() {
        MaterialSwitch volumeSwitch = new MaterialSwitch(context);
        volumeSwitch.setChecked(false);
        new PrefToggleClickListener(volumeSwitch, 0).onClick(volumeSwitch);
        // The default here is true, so reading false proves that the listener wrote the unchecked
        // state.
        assertFalse(AppSettings.getInstance().preferences.getBoolean("PREF_SCROLL_VOLUME", true));

        MaterialSwitch openLastSwitch = new MaterialSwitch(context);
        new PrefToggleClickListener(openLastSwitch, 3).onClick(null);
        assertTrue(openLastSwitch.isChecked());
        // The switch starts unchecked, so true both here and on the switch proves that the flip
        // was stored, not only shown.
        assertTrue(AppSettings.getInstance().preferences.getBoolean("PREF_SAVE_LAST_OPEN", false));
    }
}
