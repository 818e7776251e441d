/*
 * Runs one step posted for MainActivity, chosen by the code given at construction. Nothing runs
 * once the activity is finishing, so a step that arrives after it started closing changes nothing.
 * Codes 3 and 5 are each other's reverse: they set the ads manager's flags through setAdsDisabled,
 * then refresh adapters and view visibility. Any code above 5 shows the delete-error toast.
 */
package app.ui.handlers;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import app.dialog.AppSettings;
import app.dialog.DialogButtonListener;
import app.dialog.DialogManager;
import app.ui.Toasts;
import ru.quavilio.basicpdfviewerreader.R;
import ru.quavilio.basicpdfviewerreader.activity.MainActivity;
import ru.quavilio.basicpdfviewerreader.ads.AdsManager;

// posted steps of MainActivity: 0 rating card check, 1 legacy lists dialog, 2 start list, 3 first pro
// activation, 4 pro purchase update, 5 pro deactivated, 6 delete failed
public final class MainActivityTask implements Runnable {
    public final MainActivity activity;
    public final int code;

    public MainActivityTask(MainActivity activity, int code) {
        this.activity = activity;
        this.code = code;
    }

    @Override
    public final void run() {
        if (activity.isFinishing()) return;
        switch (code) {
            case 0 -> activity.pagerAdapter.notifyItemChanged(0, "CHECK_RATING");
            case 1 -> {
                // lists saved by an older version: restore them (4) or drop them (3)
                DialogManager manager = DialogManager.getInstance();
                manager.dismiss(activity);
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                View content = LayoutInflater.from(activity).inflate(R.layout.dialog_restore, null, false);
                builder.setView(content);
                // Back presses and taps outside cannot close this dialog, so it is left only
                // through its two buttons.
                builder.setCancelable(false);
                content.findViewById(R.id.tv_negative).setOnClickListener(new DialogButtonListener(manager, 3));
                content.findViewById(R.id.tv_positive).setOnClickListener(new DialogButtonListener(manager, 4));
                manager.show2(activity, builder);
            }
            // The saved start tab defaults to 1 when PREF_START_LIST was never stored. Passing
            // false switches the page without a smooth scroll.
            case 2 -> activity.viewPager.setCurrentItem(
                    AppSettings.getInstance().preferences.getInt("PREF_START_LIST", 1), false);
            case 3 -> {
                // favorites page, ads and the pro screen follow the new state
                setAdsDisabled(true);
                activity.refreshAdapters();
                activity.updateViewVisibility();
                if (activity.viewState == 5) {
                    activity.leavePro();
                }
            }
            // Only the premium status display is refreshed here; ads and adapters stay as they
            // are.
            case 4 -> activity.updatePremiumStatus();
            case 5 -> {
                setAdsDisabled(false);
                activity.refreshAdapters();
                activity.updateViewVisibility();
                activity.updatePremiumStatus();
            }
            default -> Toasts.show(activity, R.string.error_delete_file, Toast.LENGTH_LONG);
        }
    }

    /**
     * Both ads flags always get the same value: true on activation (code 3) and false on
     * deactivation (code 5).
     */
    public final void setAdsDisabled(boolean disabled) {
        AdsManager adsManager = activity.adsManager;
        adsManager.proActivated = disabled;
        adsManager.yandexHelper.destroyed = disabled;
    }
}
