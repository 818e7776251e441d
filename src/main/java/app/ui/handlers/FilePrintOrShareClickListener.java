/*
 * Handles a tap on a file popup's print or share entry. The popup is always dismissed first. Type
 * 0 then prints the file at path through FileUtils, and any other type starts a share of it
 * through MainActivity.
 */
package app.ui.handlers;

import android.view.View;
import android.widget.PopupWindow;

import ru.quavilio.basicpdfviewerreader.activity.MainActivity;
import app.util.FileUtils;

public final class FilePrintOrShareClickListener implements View.OnClickListener {

    public final int type;
    public final MainActivity activity;
    public final String path;
    public final PopupWindow popup;

    public FilePrintOrShareClickListener(MainActivity mainActivity, PopupWindow popupWindow, String str, int i) {
        this.type = i;
        this.activity = mainActivity;
        this.popup = popupWindow;
        this.path = str;
    }

    @Override
    public final void onClick(View v) {
        // Only 0 selects printing, so every other type value, not just 1, falls into the share
        // branch.
        switch (this.type) {
            case 0:
                int i = MainActivity.defaultFlags;
                activity.getClass();
                popup.dismiss();
                FileUtils.printDocument(activity, path);
                return;
            default:
                int i1 = MainActivity.defaultFlags;
                activity.getClass();
                popup.dismiss();
                activity.startShareTask(path);
                return;
        }
    }
}
