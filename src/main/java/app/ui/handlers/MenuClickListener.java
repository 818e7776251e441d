/*
 * Dispatches taps on menu and profile items by mode, one case per item. Most cases first close the
 * menu with hideMenu(false). Screen changes set activity.viewState and then call
 * updateViewVisibility so the new state is shown, followed by updateTitleView where the title
 * depends on it. Other cases open links, dialogs, the share sheet, a PDF picker or the system file
 * chooser, or count taps toward the debug dialog.
 */
package app.ui.handlers;

import android.content.ActivityNotFoundException;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ShareCompat;

import com.google.android.material.materialswitch.MaterialSwitch;

import java.util.HashMap;
import java.util.regex.Pattern;

import app.dialog.AppSettings;
import app.dialog.DialogButtonListener;
import app.dialog.DialogManager;
import app.filebrowser.DebugSwitchListener;
import app.ui.Toasts;
import app.util.FileUtils;
import billing.BillingManager;
import layouts.LayoutBinding;
import panels.BookmarksBinding;
import picker.PdfFilePicker;
import ru.quavilio.basicpdfviewerreader.R;
import ru.quavilio.basicpdfviewerreader.activity.MainActivity;
import ru.quavilio.basicpdfviewerreader.customviews.PdfViewer;

public final class MenuClickListener implements View.OnClickListener {
    public final MainActivity activity;
    public final int mode;

    public MenuClickListener(MainActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        switch (mode) {
            // Java matches cases by value, so this default still covers only modes outside 0 to 14
            // even though it is written first. Those modes close search and switch to view state
            // 1.
            default -> {
                activity.hideMenu(false);
                activity.closeSearch();
                activity.viewState = 1;
                activity.updateViewVisibility();
                activity.updateTitleView();
            }
            case 14 -> {
                activity.hideMenu(false);
                activity.closeSearch();
                // The current view state is saved in profileFrom before switching to 8. Counts are
                // then refreshed, and the billing price map is pushed to the listener's activity
                // only if a listener is set.
                activity.profileFrom = activity.viewState;
                activity.viewState = 8;
                activity.updateViewVisibility();
                activity.updateProfileCounts();
                BillingManager billingManager = activity.billingManager;
                HashMap priceMap = billingManager.buildPriceMap();
                ActivityHolder2 callbacks = billingManager.listener;
                if (callbacks != null) {
                    callbacks.activity.updateProductPrices(priceMap);
                }
            }
            case 2 -> {
                FileUtils.openUrlInBrowser(activity, activity.getString(R.string.blog_view_url));
            }
            case 1 -> {
                FileUtils.openUrlInBrowser(activity, activity.getString(R.string.privacy_url));
            }
            case 0 -> {
                // после пяти нажатий открывается отладочный диалог
                activity.debugTapCount++;
                if (activity.debugTapCount < 5) return;
                DialogManager dm = DialogManager.getInstance();
                // Any dialog already shown through DialogManager is dismissed first. The two
                // switches start from the current debug flags in AppSettings.
                dm.dismiss(activity);
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                View dialogContent = LayoutInflater.from(activity).inflate(R.layout.dialog_debug, null, false);
                builder.setView(dialogContent);
                MaterialSwitch switchPro = dialogContent.findViewById(R.id.switchDebugPro);
                MaterialSwitch switchLog = dialogContent.findViewById(R.id.switchDebugLogger);
                switchPro.setChecked(AppSettings.getInstance().debugPurchases);
                switchLog.setChecked(AppSettings.getInstance().debugLogs);
                switchLog.setOnClickListener(new DialogButtonListener(dm, 1));
                switchPro.setOnClickListener(new DebugSwitchListener(dm, 4, switchPro));
                TextView buttonOk = dialogContent.findViewById(R.id.tv_positive);
                buttonOk.setOnClickListener(new DialogButtonListener(dm, 2));
                dm.show2(activity, builder);
                activity.debugTapCount = 0;
            }
            case 3 -> {
                // Opens the detail book at 0 without closing the menu first.
                activity.openBook(activity.detailBook, 0, true);
            }
            case 4 -> {
                activity.hideMenu(false);
                MainActivity.toggleNightMode();
            }
            case 5 -> {
                activity.hideMenu(false);
                PdfViewer pdfViewer = activity.pdfViewer;
                // Until the viewer reports ready, only the menu is closed. Once ready, the
                // bookmarks panel is shown, the content container is hidden, and the toolbar menu
                // icon is hidden through the viewer's listener when one exists.
                if (pdfViewer.getReady()) {
                    ((FrameLayout) ((BookmarksBinding) pdfViewer.getBinding().panel).frame).setVisibility(View.VISIBLE);
                    ((RelativeLayout) ((LayoutBinding) pdfViewer.getBinding().content).container).setVisibility(View.GONE);
                    Object listener = pdfViewer.getListener();
                    if (listener != null) {
                        ((ActivityHolder2) listener).activity.toolbarMenuIcon.setVisibility(View.GONE);
                    }
                }
            }
            case 6 -> {
                activity.hideMenu(false);
                DialogManager.getInstance().showClearListDialog(activity);
            }
            case 7 -> {
                activity.hideMenu(false);
                FileUtils.openStoreListing(activity);
            }
            case 8 -> {
                activity.hideMenu(false);
                ShareCompat.IntentBuilder builder = new ShareCompat.IntentBuilder(activity);
                // The shared text is share_message, a space, then share_text.
                String text = activity.getString(R.string.share_message) + " " + activity.getString(R.string.share_text);
                builder.setText(text);
                builder.setType("text/plain");
                builder.setChooserTitle(R.string.share_title);
                builder.startChooser();
            }
            case 9 -> {
                activity.hideMenu(false);
                activity.viewState = 3;
                activity.updateViewVisibility();
                activity.updateTitleView();
            }
            case 10 -> {
                activity.hideMenu(false);
                DialogManager.getInstance().showClearListDialog(activity);
            }
            case 11 -> {
                activity.hideMenu(false);
                // The picker starts at the external storage root, shows hidden entries, allows
                // directories, allows one selection and uses request code 101. The pattern is
                // compiled without flags, so it is case-sensitive.
                PdfFilePicker pdfFilePicker = new PdfFilePicker();
                pdfFilePicker.activity = activity;
                pdfFilePicker.requestCode = 101;
                pdfFilePicker.startPath = Environment.getExternalStorageDirectory().getAbsolutePath();
                pdfFilePicker.allowDirectories = true;
                pdfFilePicker.pattern = Pattern.compile(".*\\.pdf");
                pdfFilePicker.hiddenVisible = true;
                pdfFilePicker.multiSelect = false;
                pdfFilePicker.show();
            }
            case 12 -> {
                activity.hideMenu(false);
                // Without storage permission only a toast is shown. ActivityNotFoundException
                // below means no app could handle the PDF open request, which is reported with a
                // second toast.
                if ((!activity.hasStoragePermission)) {
                    Toasts.show(activity, R.string.err_permission_not_granted, Toast.LENGTH_LONG);
                    return;
                }
                try {
                    activity.filePickLauncher.launch(new String[]{"application/pdf"});
                } catch (ActivityNotFoundException e) {
                    Toasts.show(activity, R.string.err_activity_not_found, Toast.LENGTH_LONG);
                }
            }
            case 13 -> {
                activity.hideMenu(false);
                activity.showPro(2);
            }
        }
    }
}
