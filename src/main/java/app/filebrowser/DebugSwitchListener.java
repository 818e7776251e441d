/*
 * Handles clicks for several screens through one listener class. The action code given at
 * construction picks the behaviour, and payload and target are cast to the types that action
 * expects. Action 0 opens a tapped file picker entry, 1 prints a book, and 2 takes a folder off
 * the excluded list and reruns the library filter. Action 3 closes a dialog and reports a missing
 * permission, 4 stores the debug purchase switch, and any other code sends the user to a store
 * page for a package. All three values are fixed per instance, so a click carries no state beyond
 * the view.
 */
package app.filebrowser;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import callbacks.InitCallback;

import com.google.android.material.materialswitch.MaterialSwitch;

import app.ui.Toasts;
import app.ui.handlers.ActivityCallbacks;
import app.ui.handlers.ActivityHolder2;
import app.ui.handlers.MainThreadTask;

import io.github.obriza.androidfilepicker.ui.FilePickerActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;

import app.library.BookFileAdapter;
import app.library.FilterViewHolder;

import model.FileItem;

import ru.quavilio.basicpdfviewerreader.R;
import ru.quavilio.basicpdfviewerreader.activity.MainActivity;
import ru.quavilio.basicpdfviewerreader.model.BookFile;

import app.dialog.AppSettings;
import app.dialog.DialogManager;

import app.util.FileUtils;

public final class DebugSwitchListener implements View.OnClickListener {
    /**
     * What payload holds depends on action: a FileViewHolder, MainActivity, ActivityCallbacks or
     * DialogManager. A mismatched pairing fails with ClassCastException on click, not at
     * construction.
     */
    public final Object payload;
    /**
     * The second object for the action: an InitCallback, a BookFile, a folder key string, an
     * Activity, a MaterialSwitch or a package name.
     */
    public final Object target;
    /**
     * Values 0 to 4 select their own branch; every other value, negative ones included, falls to
     * the store-page branch.
     */
    public final int action;

    public DebugSwitchListener(Object payload, int action, Object target) {
        this.action = action;
        this.payload = payload;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0: {
                FileViewHolder holder = (FileViewHolder) this.payload;
                InitCallback callback = (InitCallback) this.target;
                // The row's current position in the adapter indexes the picker's file list, so the
                // lookup follows any moves made since the row was bound.
                int position = holder.getAdapterPosition();
                FilePickerActivity activity = (FilePickerActivity) callback.target;
                FileListAdapter fileListAdapter = activity.adapter;
                // getClass() here only makes a null adapter fail with NullPointerException before
                // files is read; the later bare getClass() calls do the same for their objects.
                fileListAdapter.getClass();
                File file = new File(((FileItem) fileListAdapter.files.get(position)).path);
                // The open is not done inside the click: a MainThreadTask with the activity, kind
                // 8 and the chosen File runs 150 ms later on the main looper.
                Handler handler = new Handler(Looper.getMainLooper());
                handler.postDelayed(new MainThreadTask(activity, 8, file), 150L);
                break;
            }
            case 1: {
                MainActivity act = (MainActivity) this.payload;
                BookFile book = (BookFile) this.target;
                int bit = MainActivity.defaultFlags;
                act.getClass();
                // Only the book's first path is passed on for printing.
                FileUtils.printDocument(act, book.getFirstPath());
                break;
            }
            case 2: {
                ActivityCallbacks cb = (ActivityCallbacks) this.payload;
                String key = (String) this.target;
                int defaultType = FilterViewHolder.DEFAULT_TYPE;
                cb.getClass();
                int bit2 = MainActivity.defaultFlags;
                MainActivity act2 = cb.activity;
                act2.getClass();
                AppSettings appSettings = AppSettings.getInstance();
                ArrayList arrayList = appSettings.excludedFolders;
                // The key is removed from the shared settings list and saved only when present, so
                // a key that is already gone causes no write.
                if (arrayList.contains(key)) {
                    arrayList.remove(key);
                    appSettings.persistFolders();
                }
                // The visible list changes only when the filter view is in state 2 and has an
                // adapter, and the cast then requires that adapter to be an ExcludedFolderAdapter.
                if (act2.viewState == 2 && act2.filterRecycler.getAdapter() != null) {
                    app.library.ExcludedFolderAdapter adapter = (app.library.ExcludedFolderAdapter) act2.filterRecycler.getAdapter();
                    ArrayList items = adapter.items;
                    Iterator it = items.iterator();
                    // Only the first entry equal to key is removed. Its index is taken before
                    // removal so notifyItemRemoved names the slot it left, e.g. items [a, b, c]
                    // with key b gives 1. The loop breaks at once so the iterator never steps over
                    // the changed list.
                    while (it.hasNext()) {
                        String current = (String) it.next();
                        if (current.equals(key)) {
                            int indexToRemove = -1;
                            try {
                                indexToRemove = items.indexOf(current);
                                items.remove(current);
                            } catch (ArrayIndexOutOfBoundsException e) {
                            }
                            if (indexToRemove != -1) {
                                adapter.notifyItemRemoved(indexToRemove);
                            }
                            break;
                        }
                    }
                }
                // Whether or not anything changed, the name section row is notified with the
                // SEARCH_STARTED payload and its filter reruns with the current query.
                BookFileAdapter bookFileAdapter = act2.pagerAdapter.nameSection;
                bookFileAdapter.presenter
                        .notifyItemChanged(bookFileAdapter.rowIndex, "SEARCH_STARTED");
                bookFileAdapter.filterer.filter(bookFileAdapter.query);
                break;
            }
            case 3: {
                DialogManager dialogManager = (DialogManager) this.payload;
                Activity activity = (Activity) this.target;
                dialogManager.getClass();
                // Nothing happens once the activity is finishing. Otherwise the dialog, if any, is
                // dismissed and the permission error toast is shown through the controller's
                // activity when there is one.
                if (!activity.isFinishing()) {
                    AlertDialog dialog = dialogManager.dialog;
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    ActivityHolder2 controller = dialogManager.controller;
                    if (controller != null) {
                        Toasts.show(controller.activity, R.string.err_permission_not_granted, Toast.LENGTH_SHORT);
                    }
                }
                break;
            }
            case 4: {
                DialogManager dialogManager2 = (DialogManager) this.payload;
                MaterialSwitch materialswitch = (MaterialSwitch) this.target;
                ActivityHolder2 controller2 = dialogManager2.controller;
                // Without a controller the switch state is not stored at all.
                if (controller2 != null) {
                    boolean isChecked = materialswitch.isChecked();
                    AppSettings appSettings2 = AppSettings.getInstance();
                    // The flag is set in memory and written under PREF_DEBUG_PRO. Unchecking also
                    // calls deactivatePro, while checking does nothing more here.
                    appSettings2.debugPurchases = isChecked;
                    appSettings2.putBoolean("PREF_DEBUG_PRO", isChecked);
                    if (!isChecked) {
                        MainActivity.deactivatePro(controller2.activity);
                    }
                }
                break;
            }
            // Reached by every action value other than 0 to 4.
            default: {
                DialogManager dialog2 = (DialogManager) this.payload;
                String packageName = (String) this.target;
                AlertDialog dialog3 = dialog2.dialog;
                if (dialog3 != null) {
                    dialog3.dismiss();
                }
                // The market URI points at the package's store page. The intent starts only if
                // some activity resolves it; otherwise a long toast shows error_missing_market,
                // and without a controller nothing is launched.
                Uri uri = Uri.parse("market://details?id=" + packageName);
                if (uri != null) {
                    Intent mkt = new Intent("android.intent.action.VIEW", uri);
                    ActivityHolder2 controller3 = dialog2.controller;
                    if (controller3 != null) {
                        Context context2 = controller3.activity;
                        if (mkt.resolveActivity(context2.getPackageManager()) != null) {
                            context2.startActivity(mkt);
                        } else {
                            Toast.makeText(context2, R.string.error_missing_market, Toast.LENGTH_LONG).show();
                        }
                    }
                }
                break;
            }
        }
    }
}
