/*
 * Uses the system InputMethodManager to follow focus changes on whichever view this listener is
 * set on.
 */
package app.ui.handlers;

import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

// показывает виртуальную клавиатуру при получении фокуса и скрывает при его потере
public final class SoftKeyboardFocusListener implements View.OnFocusChangeListener {

    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                // From Android 13 (TIRAMISU) on, the request passes no flags; older versions pass
                // SHOW_FORCED.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    imm.showSoftInput(v, 0);
                } else {
                    imm.showSoftInput(v, InputMethodManager.SHOW_FORCED);
                }
            }
        } else {
            // Focus is cleared only when the service is available. Without it, the view keeps its
            // focus and the keyboard is left as it is.
            InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                v.clearFocus();
            }
        }
    }
}
