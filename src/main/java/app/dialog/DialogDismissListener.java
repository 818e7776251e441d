/*
 * Forwards a dialog's dismissal to DialogManager, which clears its state and lifts the touch block
 * on the activity. It does so only when the dismissed dialog is still the manager's current one,
 * so a replaced or already cleared dialog leaves the newer one alone.
 */
package app.dialog;

import android.app.Activity;
import android.content.DialogInterface;

public final class DialogDismissListener implements DialogInterface.OnDismissListener {
    public final DialogManager dialogManager;
    public final Activity activity;

    public DialogDismissListener(DialogManager dialogManager, Activity activity) {
        this.dialogManager = dialogManager;
        this.activity = activity;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        if (dialogManager.dialog == dialogInterface) {
            dialogManager.dismiss(activity);
        }
    }
}
