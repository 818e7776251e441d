package app.ui.handlers;

import com.google.android.play.core.install.InstallState;
import com.google.android.play.core.install.InstallStateUpdatedListener;

import ru.quavilio.basicpdfviewerreader.activity.MainActivity;

public final class ActivityHolder implements InstallStateUpdatedListener {

    public final MainActivity activity;

    public ActivityHolder(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onStateUpdate(InstallState state) {
        // 11 - the update has been downloaded and waits for the restart
        if (state.installStatus() == 11) {
            activity.showCustomSnackbar();
        }
    }
}
