/*
 * A click shows the start-list popup for the container given at construction. Both branches make
 * the same call, so the value of actionId does not change what happens.
 */
package app.ui.handlers;

import android.view.View;
import android.widget.LinearLayout;

import ru.quavilio.basicpdfviewerreader.activity.MainActivity;

public final class StartListPopupClickListener implements View.OnClickListener {
    public final int actionId;
    public final MainActivity activity;
    public final LinearLayout container;

    public StartListPopupClickListener(MainActivity activity, LinearLayout container, int actionId) {
        this.actionId = actionId;
        this.activity = activity;
        this.container = container;
    }

    @Override
    public void onClick(View view) {
        switch (actionId) {
            case 0:
                activity.showStartListPopup(container);
                return;
            default:
                activity.showStartListPopup(container);
                return;
        }
    }
}
