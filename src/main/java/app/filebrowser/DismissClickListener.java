/*
 * Closes the dialog whenever any of its buttons is pressed, whatever the button index.
 */
package app.filebrowser;

import android.content.DialogInterface;

public final class DismissClickListener implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
