/*
 * Keeps one current app dialog in a lazily created singleton and builds each dialog from a layout,
 * wiring its buttons to listeners that call back into this manager. Every show method first calls
 * dismiss, inflates its layout and hands the builder to show2. show2 creates and shows the dialog,
 * stores it in the dialog field and blocks touches on the activity window. dismiss, called
 * directly or through DialogDismissListener, clears that field and lifts the touch block. The
 * controller field is shared with the listeners, which use it to reach the main activity.
 */
package app.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.appcompat.app.AlertDialog;

import app.filebrowser.DebugSwitchListener;
import app.library.FileMenuListener;
import app.ui.handlers.ActivityHolder2;
import app.ui.handlers.PageSelectClickListener;

import permissions.PermissionRequestListener;

import ru.quavilio.basicpdfviewerreader.R;
import ru.quavilio.basicpdfviewerreader.activity.MainActivity;
import ru.quavilio.basicpdfviewerreader.model.BookBookmark;

public final class DialogManager {

    /**
     * Volatile so that the double-checked locking in getInstance publishes a fully built manager
     * to other threads.
     */
    public static volatile DialogManager instance;
    public AlertDialog dialog = null;
    /**
     * Never assigned in this class; the button listeners read it and skip every activity update
     * while it is null.
     */
    public ActivityHolder2 controller = null;

    public static DialogManager getInstance() {
        DialogManager instance = DialogManager.instance;
        if (instance == null) {
            synchronized (DialogManager.class) {
                instance = DialogManager.instance;
                if (instance == null) {
                    instance = new DialogManager();
                    DialogManager.instance = instance;
                }
            }
        }
        return instance;
    }

    /**
     * Also works with no current dialog: it then only re-enables touches on the activity, unless
     * the activity is finishing.
     */
    public final void dismiss(Activity activity) {
        if (this.dialog != null) {
            try {
                if (this.dialog.isShowing()) {
                    this.dialog.dismiss();
                }
            } catch (IllegalArgumentException ignored) {
            }
            this.dialog = null;
        }
        // Clears the touch-blocking flag set in show2; the window of a finishing activity is left
        // as it is.
        if (!activity.isFinishing()) {
            activity.getWindow().clearFlags(16);
        }
    }

    /**
     * The activity passed here owns the window whose touches stay blocked until dismiss runs with
     * that same activity.
     */
    public final void show2(final Activity activity, AlertDialog.Builder builder) {
        dialog = builder.create();

        dialog.show();
        AlertDialog shownDialog = dialog;
        Window dialogWindow = shownDialog.getWindow();
        // A transparent background lets the inflated layout draw its own shape instead of the
        // default dialog frame.
        dialogWindow.setBackgroundDrawable(new ColorDrawable(0));
        // The listener only calls dismiss if this dialog is still the current one when it closes.
        shownDialog.setOnDismissListener(new DialogDismissListener(this, activity));

        Rect frame = new Rect();
        Window activityWindow = activity.getWindow();
        View decorView = activityWindow.getDecorView();
        // The dialog width comes from the activity's visible display frame, not from the full
        // screen size.
        decorView.getWindowVisibleDisplayFrame(frame);
        // Block touches on the activity window while the dialog is shown
        activityWindow.setFlags(16, 16);
        double widthFactor;
        if (activity.getResources().getConfiguration().orientation
                == Configuration.ORIENTATION_PORTRAIT) {
            widthFactor = 0.85;
        } else {
            widthFactor = 0.6;
        }

        // For example, a 1080 px frame gives 918 px in portrait, and a 2000 px frame gives 1200 px
        // in landscape; the cast truncates any fraction.
        int width = (int) (((double) frame.width()) * widthFactor);
        Window window = dialog.getWindow();
        window.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.CENTER);
    }

    /**
     * Both launchers pass straight to the positive button's listener, and the negative button gets
     * DebugSwitchListener with action 3 and the activity.
     */
    public final void showPermissionDialog(Activity activity, ActivityResultLauncher settingsLauncher, ActivityResultLauncher permissionLauncher) {
        dismiss(activity);
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        View inflate = LayoutInflater.from(activity).inflate(R.layout.dialog_request_permission, null, false);
        builder.setView(inflate);
        View view2 = inflate.findViewById(R.id.tv_positive);
        View view3 = inflate.findViewById(R.id.tv_negative);
        view2.setOnClickListener(new PermissionRequestListener(this, activity, settingsLauncher, permissionLauncher, true));
        view3.setOnClickListener(new DebugSwitchListener(this, 3, activity));
        show2(activity, builder);
    }

    /**
     * pkg goes only to the positive button's listener; cancel uses action 7, which just dismisses.
     */
    public final void showInstallDialog(MainActivity activity, String pkg) {
        dismiss(activity);
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        View inflate = LayoutInflater.from(activity).inflate(R.layout.dialog_install_app, null, false);
        builder.setView(inflate);
        View view2 = inflate.findViewById(R.id.tv_negative);
        View view3 = inflate.findViewById(R.id.tv_positive);
        view2.setOnClickListener(new DialogButtonListener(this, 7));
        view3.setOnClickListener(new DebugSwitchListener(this, 5, pkg));
        show2(activity, builder);
    }

    /**
     * context must be an Activity, because both dismiss and show2 receive it through a cast.
     */
    public final void showProDescriptionDialog(final Context context, int iconResId, int titleRes, int descRes) {
        dismiss((Activity) context);
        final AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View inflate = LayoutInflater.from(context).inflate(R.layout.dialog_pro_description, null, false);
        builder.setView(inflate);
        ImageView imageView = inflate.findViewById(R.id.ivProDescIcon);
        TextView view2 = inflate.findViewById(R.id.tvProDescTitle);
        TextView view3 = inflate.findViewById(R.id.tvProDescText);
        TextView view4 = inflate.findViewById(R.id.tv_positive);
        imageView.setImageResource(iconResId);
        view3.setText(descRes);
        view2.setText(titleRes);
        view4.setOnClickListener(new DialogButtonListener(this, 0));
        show2((Activity) context, builder);
    }

    /**
     * Cancel maps to action 5, which only dismisses; confirm maps to action 6, which clears the
     * open document's bookmarks or the selected tab's list.
     */
    public final void showClearListDialog(MainActivity activity) {
        dismiss(activity);
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        View inflate = LayoutInflater.from(activity).inflate(R.layout.dialog_clear_list, null, false);
        builder.setView(inflate);
        View view2 = inflate.findViewById(R.id.tv_negative);
        View view3 = inflate.findViewById(R.id.tv_positive);
        view2.setOnClickListener(new DialogButtonListener(this, 5));
        view3.setOnClickListener(new DialogButtonListener(this, 6));
        show2(activity, builder);
    }

    /**
     * context must be an Activity. The bookmark id is read once and shared by both buttons. The
     * edit field itself goes to the confirm listener, so it can read the name as typed at click
     * time.
     */
    public final void showBookmarkDialog(final Context context, BookBookmark.BookmarkData bookmarkData) {
        dismiss((Activity) context);
        final int id = bookmarkData.getId();
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View inflate = LayoutInflater.from(context).inflate(R.layout.dialog_reader_bookmark, null, false);
        builder.setView(inflate);
        final EditText editText = inflate.findViewById(R.id.et_bookmark_name);
        editText.setText(bookmarkData.getName());
        View view2 = inflate.findViewById(R.id.tv_positive);
        View view3 = inflate.findViewById(R.id.tv_negative);
        view3.setOnClickListener(new PageSelectClickListener(id, 1, this));
        view2.setOnClickListener(new FileMenuListener(this, editText, id, 1));
        show2((Activity) context, builder);
    }
}
