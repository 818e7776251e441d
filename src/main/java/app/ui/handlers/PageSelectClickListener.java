/*
 * Handles a click tied to a page number: type 0 opens the activity's detail book at that page, and
 * any other type closes the manager's dialog and removes the bookmark on that page through the
 * manager's controller.
 */
package app.ui.handlers;

import android.view.View;

import app.dialog.DialogManager;
import ru.quavilio.basicpdfviewerreader.activity.MainActivity;

public final class PageSelectClickListener implements View.OnClickListener {

    public final int type;
    public final Object holder;

    public final int page;

    /**
     * The argument order is page, type, holder; holder must be a MainActivity for type 0 and a
     * DialogManager otherwise, or the cast fails.
     */
    public PageSelectClickListener(int i, int i2, Object obj) {
        this.type = i2;
        this.holder = obj;
        this.page = i;
    }

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                MainActivity mainActivity = (MainActivity) this.holder;
                mainActivity.openBook(mainActivity.detailBook, this.page, true);
                return;
            default:
                DialogManager manager = (DialogManager) this.holder;
                androidx.appcompat.app.AlertDialog dialog = manager.dialog;
                if (dialog != null) {
                    dialog.dismiss();
                }
                ActivityHolder2 holder = manager.controller;
                // Without a controller the dialog is still closed, but no bookmark is removed.
                if (holder == null) {
                    return;
                }
                MainActivity controller = holder.activity;
                controller.pdfViewer.removeBookmark(this.page);
                return;
        }
    }
}
