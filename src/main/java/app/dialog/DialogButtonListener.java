/*
 * Handles clicks on dialog buttons built by DialogManager, choosing the behaviour from the integer
 * action fixed at construction. Most actions dismiss the manager's current dialog first. Then,
 * only when the manager has a controller, they reach its MainActivity to clear bookmarks or a
 * list, start a restore task, wipe saved lists, toggle debug logging or buy the pro upgrade.
 * Action 1 is the only one that leaves the dialog open, and unlisted actions just dismiss it.
 */
package app.dialog;

import android.view.View;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;

import layouts.LayoutBinding;

import java.util.ArrayList;

import app.library.BookmarkAdapter;

import ru.quavilio.basicpdfviewerreader.App;
import ru.quavilio.basicpdfviewerreader.activity.MainActivity;
import ru.quavilio.basicpdfviewerreader.customviews.PdfViewer;
import ru.quavilio.basicpdfviewerreader.model.BookBookmark;

import app.files.task.FileListState;
import app.files.task.RestoreTask;

import logger.Logger;

public final class DialogButtonListener implements View.OnClickListener {

    public final DialogManager manager;
    /**
     * Picks the switch branch in onClick and never changes, so each button needs its own listener
     * instance.
     */
    public final int action;

    public DialogButtonListener(DialogManager manager, int action) {
        this.action = action;
        this.manager = manager;
    }

    @Override
    public final void onClick(View v) {
        switch (action) {
            case 0: {
                // Pro description: confirm
                if (manager.dialog != null) {
                    manager.dialog.dismiss();
                }
                break;
            }
            case 2: {
                if (manager.dialog != null) {
                    manager.dialog.dismiss();
                }
                break;
            }
            case 5: {
                // Clear list: cancel
                if (manager.dialog != null) {
                    manager.dialog.dismiss();
                }
                break;
            }
            case 6: {
                // Clear list: confirm
                if (manager.dialog != null) {
                    manager.dialog.dismiss();
                }
                // Without a controller there is no activity to update, so the dialog closes with
                // nothing cleared.
                if (manager.controller == null) {
                    break;
                }

                MainActivity activity = manager
                        .controller.activity;
                // With viewState 4, confirming clears the open document's bookmarks; in any other
                // state it clears the list of the selected tab.
                if (activity.viewState == 4) {
                    PdfViewer pdfViewer = activity.pdfViewer;
                    // Nothing is cleared until the viewer is ready and reports a bookmark index
                    // other than -1.
                    if (pdfViewer.getReady() && pdfViewer.getBookmarkIndex() != -1) {
                        BookRegistry registry = BookRegistry.getInstance();
                        int i = pdfViewer.getBookmarkIndex();
                        ArrayList bookmarks = registry.bookmarks;
                        ((BookBookmark) bookmarks.get(i)).clear();
                        // The entry is cleared in place in the registry's shared list, and that
                        // whole list is saved. The adapter's items are then emptied and the empty
                        // state refreshed so the screen matches what was saved.
                        AppSettings.getInstance().saveBookmarks(bookmarks);
                        BookmarkAdapter adapter = pdfViewer.getAdapter();
                        adapter.items.clear();
                        adapter.notifyDataSetChanged();
                        pdfViewer.updateEmptyState();
                        AppCompatImageView imageView = (AppCompatImageView) ((LayoutBinding) pdfViewer.getBinding()
                                .content).icon;
                        imageView.setVisibility(View.GONE);
                    }
                } else {
                    int position = -1;
                    // Tab 0 clears nothing, tabs 1 and 2 clear the list with the same index, and
                    // any other tab clears list 0; for example, tab 2 calls clearList(2).
                    int selectedTabPosition = activity.tabLayout.getSelectedTabPosition();
                    if (selectedTabPosition != 0) {
                        if (selectedTabPosition != 1) {
                            if (selectedTabPosition != 2) {
                                position = 0;
                            } else {
                                position = 2;
                            }
                        } else {
                            position = 1;
                        }
                        activity.viewModel.clearList(position);
                    }
                }
                break;
            }
            case 4: {
                if (manager.dialog != null) {
                    manager.dialog.dismiss();
                }
                if (manager.controller == null) {
                    break;
                }
                MainActivity fileActivity = manager
                        .controller.activity;
                // The task is stored on the activity and given the controller before RestoreTask,
                // created with 0, is queued on its background executor.
                FileListState task = new FileListState(
                        App.background, App.mainThread
                );
                fileActivity.fileTask = task;
                task.activityRef = manager.controller;
                RestoreTask batch = new RestoreTask(task, 0);
                task.background.execute(batch);
                break;
            }
            case 3: {
                if (manager.dialog != null) {
                    manager.dialog.dismiss();
                }
                if (manager.controller == null) {
                    break;
                }
                // Removes the five saved list keys from settings, then calls restoreLastState on
                // the activity.
                AppSettings settings = AppSettings.getInstance();
                settings.remove("PREF_PDF_INFO_LIST");
                settings.remove("PREF_ALL_FILES_LIST");
                settings.remove("PREF_RECENT_LIST");
                settings.remove("PREF_FAVORITE_LIST");
                settings.remove("PREF_BOOKMARKS_LIST");
                int flags3 = MainActivity.defaultFlags;
                manager.controller.activity.restoreLastState();
                break;
            }
            case 8: {
                if (manager.dialog != null) {
                    manager.dialog.dismiss();
                }
                break;
            }
            case 7: {
                // Install app: cancel
                if (manager.dialog != null) {
                    manager.dialog.dismiss();
                }
                break;
            }
            case 9: {
                if (manager.controller != null) {
                    MainActivity activity = manager
                            .controller.activity;
                    // With debugPurchases set, the product is recorded locally and pro is
                    // activated at once without the billing flow. Otherwise the billing manager
                    // launches a purchase of the one-time product.
                    if (AppSettings.getInstance().debugPurchases) {
                        AppSettings.getInstance().addPurchase("main_menu_pro_one_time");
                        int flags = MainActivity.defaultFlags;
                        activity.onProActivated();
                    } else {
                        activity.billingManager.launchPurchaseFlow(activity, "tb_pro_one_time");
                    }
                }
                // In this action the dialog is dismissed only after the purchase branch has run.
                if (manager.dialog != null) {
                    manager.dialog.dismiss();
                }
                break;
            }
            case 10: {
                if (manager.dialog != null) {
                    manager.dialog.dismiss();
                }
                break;
            }
            case 1: {
                /*Переключаем флаг дебага*/
                AppSettings settings = AppSettings.getInstance();
                // The assignment inside the call flips the cached flag and persists the same new
                // value in one step, so the stored and in-memory values match.
                settings.putBoolean("PREF_DEBUG_LOGS", settings.debugLogs = !AppSettings.getInstance().debugLogs);

                // The setting is saved even without a controller, but the toast, the logger and
                // the debug view are updated only when one exists.
                if (manager.controller == null) {
                    break;
                }

                boolean isDebug = AppSettings.getInstance().debugLogs;
                MainActivity mainActivity = manager.controller.activity;
                if (isDebug) {
                    Toast.makeText(mainActivity.getApplicationContext(), "Debug log: ON", Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(mainActivity.getApplicationContext(), "Debug log: OFF", Toast.LENGTH_LONG).show();
                }
                // The logger and the debug view both follow the new value; for example, turning it
                // on enables logging and shows the view.
                Logger.getInstance().enabled = isDebug;
                mainActivity.debugLogger.setVisibility(isDebug ? View.VISIBLE : View.GONE);
                break;
            }
            case 11: {
                if (manager.dialog != null) {
                    manager.dialog.dismiss();
                }
                break;
            }
            // Any action code not listed above only closes the dialog.
            default: {
                if (manager.dialog != null) {
                    manager.dialog.dismiss();
                }
                break;
            }
        }
    }
}
