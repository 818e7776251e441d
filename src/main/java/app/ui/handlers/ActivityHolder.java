package app.ui.handlers;

import listeners.ActivityListener;
import ru.quavilio.basicpdfviewerreader.activity.MainActivity;

public final class ActivityHolder implements ActivityListener {

    public final MainActivity activity;

    public ActivityHolder(MainActivity activity) {
        this.activity = activity;
    }
}
