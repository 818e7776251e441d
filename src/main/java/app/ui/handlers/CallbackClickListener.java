/*
 * One click listener serves two buttons: mode 6 calls onResult on the target as a ResultCallback,
 * mode 7 calls addBookmark on it as a ViewerListener, and any other mode does nothing.
 */
package app.ui.handlers;

import android.view.View;

import callbacks.ResultCallback;
import listeners.ViewerListener;

public final class CallbackClickListener implements View.OnClickListener {
    /**
     * The target is cast by mode on each click, so its type must match the mode, or the click
     * throws ClassCastException.
     */
    public final Object target;
    public final int mode;

    public CallbackClickListener(Object target, int mode) {
        this.target = target;
        this.mode = mode;
    }

    @Override
    public final void onClick(View v) {
        switch (mode) {
            case 6: {
                // The update snackbar's restart action
                ((ResultCallback) target).onResult();
                return;
            }
            case 7: {
                // The viewer's bookmark bar
                ((ViewerListener) target).addBookmark();
                return;
            }
        }
    }
}
