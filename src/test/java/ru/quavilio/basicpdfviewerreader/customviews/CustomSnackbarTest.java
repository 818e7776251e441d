/*
 * Checks that tapping the snackbar's action view calls the callback given to setOnClickListener
 * exactly once. The view is built with the app theme wrapped around the test Application, so its
 * layout can resolve the app's styles.
 */
package ru.quavilio.basicpdfviewerreader.customviews;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.view.ContextThemeWrapper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import ru.quavilio.basicpdfviewerreader.R;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CustomSnackbarTest {

    @Test
    public void actionRunsTheCallback() {
        CustomSnackbar snackbar = new CustomSnackbar(
                new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme), null);
        // A one-element array lets the lambda count calls, because a captured local must be
        // effectively final.
        int[] calls = {0};
        snackbar.setOnClickListener(() -> calls[0]++);

        snackbar.action.performClick();

        assertEquals(1, calls[0]);
    }
}
