/*
 * Listens for Play install state changes and shows the activity's restart snackbar once a flexible
 * update reaches DOWNLOADED; all other states, such as downloading or failed, are ignored while
 * the listener stays registered.
 */
package app.ui.handlers;

import com.google.android.play.core.install.InstallState;
import com.google.android.play.core.install.InstallStateUpdatedListener;
import com.google.android.play.core.install.model.InstallStatus;

import ru.quavilio.basicpdfviewerreader.activity.MainActivity;

public final class ActivityHolder implements InstallStateUpdatedListener {

    public final MainActivity activity;

    public ActivityHolder(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onStateUpdate(InstallState state) {
        // the update has been downloaded and waits for the restart
        if (state.installStatus() == InstallStatus.DOWNLOADED) {
            activity.showCustomSnackbar();
        }
    }
}
