/*
 * Checks that the focus listener shows the soft keyboard when a text field gains focus and hides
 * it when focus is lost. The listener is called directly, so no real focus change or window is
 * involved. The keyboard state is read from Robolectric's shadow of the input method manager.
 */
package app.ui.handlers;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SoftKeyboardFocusListenerTest {

    @Test
    public void searchFieldFocusShowsTheKeyboardAndLosingItHidesIt() {
        Context context = RuntimeEnvironment.getApplication();
        EditText searchField = new EditText(context);
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        SoftKeyboardFocusListener listener = new SoftKeyboardFocusListener();

        listener.onFocusChange(searchField, true);
        assertTrue(shadowOf(imm).isSoftInputVisible());

        // The same field losing focus must undo the earlier show, so the hide request has to reach
        // the same manager.
        listener.onFocusChange(searchField, false);
        assertFalse(shadowOf(imm).isSoftInputVisible());
    }
}
