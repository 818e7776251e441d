package androidx.fragment.app;

import androidx.activity.OnBackPressedCallback;

import ru.quavilio.basicpdfviewerreader.activity.MainActivity;

// the system back of MainActivity (code 2)
public final class h0_2 extends OnBackPressedCallback {
    public final int code;
    public final Object target;

    public h0_2(int code, Object target, boolean enabled) {
        super(enabled);
        this.code = code;
        this.target = target;
    }

    @Override
    public final void handleOnBackPressed() {
        // system back is an exit: a file opened from another app closes without restarting the lists
        ((MainActivity) target).handleBack(true);
    }
}
