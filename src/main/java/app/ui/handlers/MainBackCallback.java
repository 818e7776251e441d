package app.ui.handlers;

import androidx.activity.OnBackPressedCallback;

import ru.quavilio.basicpdfviewerreader.activity.MainActivity;

// the system back of MainActivity (code 2)
public final class MainBackCallback extends OnBackPressedCallback {
    public final int code;
    public final MainActivity activity;

    public MainBackCallback(int code, MainActivity activity, boolean enabled) {
        super(enabled);
        this.code = code;
        this.activity = activity;
    }

    @Override
    public final void handleOnBackPressed() {
        // system back is an exit: a file opened from another app closes without restarting the lists
        activity.handleBack(true);
    }
}
