/*
 * Handles taps on a book's detail screen by mode: mode 0 shares, mode 1 opens the book in another
 * app, and any other mode shows a popup menu for the book held in detailBook. For the popup, the
 * layout is inflated, its five button rows are looked up one after another, and a PopupWindow is
 * built around it. Each row then gets a file listener that shares that window, the book's sha1 and
 * value. Both non-popup modes close the menu with hideMenu(false) before acting.
 */
package app.ui.handlers;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;

import app.util.FileUtils;
import ru.quavilio.basicpdfviewerreader.R;
import ru.quavilio.basicpdfviewerreader.activity.MainActivity;

public final class BookDetailClickListener implements View.OnClickListener {
    public final MainActivity activity;
    public final int mode;
    /**
     * Passed unchanged to startShareTask, openExternally and every popup row listener.
     */
    public final String value;

    public BookDetailClickListener(MainActivity activity, String value, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.value = value;
    }

    @Override
    public final void onClick(View v) {
        switch (mode) {
            case 0 -> {
                activity.hideMenu(false);
                activity.startShareTask(value);
            }
            case 1 -> {
                activity.hideMenu(false);
                FileUtils.openExternally(activity, value);
            }
            default -> {
                // показывает поп-меню книги с пятью кнопками
                String sha1 = activity.detailBook.getSha1();
                if (!activity.isFinishing()) {
                    View popupView = LayoutInflater.from(activity).inflate(R.layout.popup_book_detail_menu, null, false);
                    // missingId always holds the ID of the row about to be looked up, so when the
                    // chain stops, the exception names the first missing row. For example, if copy
                    // and delete exist but print does not, the message names btn_popup_file_print.
                    int missingId = R.id.btn_popup_file_copy;
                    LinearLayout copyButton = androidx.viewbinding.ViewBindings.findChildViewById(popupView,
                            R.id.btn_popup_file_copy);
                    if (copyButton != null) {
                        missingId = R.id.btn_popup_file_delete;
                        LinearLayout deleteButton = androidx.viewbinding.ViewBindings.findChildViewById(popupView,
                                R.id.btn_popup_file_delete);
                        if (deleteButton != null) {
                            missingId = R.id.btn_popup_file_print;
                            LinearLayout printButton = androidx.viewbinding.ViewBindings.findChildViewById(popupView,
                                    R.id.btn_popup_file_print);
                            if (printButton != null) {
                                missingId = R.id.btn_popup_file_rename;
                                LinearLayout renameButton = androidx.viewbinding.ViewBindings.findChildViewById(popupView,
                                        R.id.btn_popup_file_rename);
                                if (renameButton != null) {
                                    missingId = R.id.btn_popup_file_share;
                                    LinearLayout shareButton = androidx.viewbinding.ViewBindings.findChildViewById(popupView,
                                            R.id.btn_popup_file_share);
                                    if (shareButton != null) {
                                        // The inflated root is cast to ScrollView, so the popup
                                        // layout must have one as its root or this throws
                                        // ClassCastException. A null window leaves the rows
                                        // unwired and shows nothing.
                                        PopupWindow popupWindow = FileUtils.createPopupWindow(activity, v, (ScrollView) popupView);
                                        if (popupWindow == null) return;
                                        // Copy, rename and delete share one listener class with
                                        // modes 0, 1 and 2, while print and share use another with
                                        // modes 0 and 1; all five get the same window.
                                        copyButton.setOnClickListener(new FileRenameOrDeleteClickListener(activity, popupWindow, sha1, value, 0));
                                        printButton.setOnClickListener(new FilePrintOrShareClickListener(activity, popupWindow, value, 0));
                                        renameButton.setOnClickListener(new FileRenameOrDeleteClickListener(activity, popupWindow, sha1, value, 1));
                                        shareButton.setOnClickListener(new FilePrintOrShareClickListener(activity, popupWindow, value, 1));
                                        deleteButton.setOnClickListener(new FileRenameOrDeleteClickListener(activity, popupWindow, sha1, value, 2));
                                        return;
                                    }
                                }
                            }
                        }
                    }
                    // Reached only when a row was not found; getResourceName turns the ID into its
                    // full resource name for the message.
                    String resourceName = popupView.getResources().getResourceName(missingId);
                    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
                }
            }
        }
    }
}
