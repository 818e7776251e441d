/*
 * Runs one step on the main thread, chosen by code. target and arg are untyped and cast per code,
 * so each code has to be paired with the matching target and arg types or the cast throws
 * ClassCastException. Codes 12 and 13 apply a background result to all three view-model lists,
 * indices 0, 1 and 2, and do nothing when the copier or scanner has no listener. Any code other
 * than 8 through 12 is treated as a scanned file.
 */
package app.ui.handlers;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;

import java.io.File;

import app.files.task.CopyState;
import app.files.task.FileScanner;
import app.library.BookFileAdapter;
import app.library.BookFileFilter;
import io.github.obriza.androidfilepicker.ui.FilePickerActivity;
import ru.quavilio.basicpdfviewerreader.activity.MainActivity;
import ru.quavilio.basicpdfviewerreader.model.BookFile;
import ru.quavilio.basicpdfviewerreader.model.ScannedFile;

// steps posted to the main thread: 8 picker item, 9 menu hide animation, 10 ad counter,
// 11 list filtered, 12 file copied, 13 scanned file found
public final class MainThreadTask implements Runnable {
    public final Object target;
    public final int code;
    public final Object arg;

    public MainThreadTask(Object target, int code, Object arg) {
        this.target = target;
        this.code = code;
        this.arg = arg;
    }

    @Override
    public final void run() {
        switch (code) {
            case 8 -> {
                // a folder is opened, a file is returned to the caller
                FilePickerActivity activity = (FilePickerActivity) target;
                File file = (File) arg;
                // For a folder, the new path is stored and showingRoots cleared before loadItems
                // and updateViews are called.
                if (file.isDirectory()) {
                    activity.currentPath = file.getAbsolutePath();
                    activity.showingRoots = false;
                    activity.loadItems();
                    activity.updateViews();
                } else {
                    Intent result = new Intent();
                    // A file ends the picker with RESULT_OK, and its absolute path goes under the
                    // key result_file_path.
                    result.putExtra("result_file_path", file.getAbsolutePath());
                    activity.setResult(Activity.RESULT_OK, result);
                    activity.finish();
                }
            }
            case 9 -> {
                // the reverse of showMenu: the menu slides down while the background fades out
                MainActivity activity = (MainActivity) target;
                View menuContent = (View) arg;
                // The background is disabled at the start so it takes no clicks while the menu
                // animates away.
                activity.menuBackground.setEnabled(false);
                Animation bgAlphaAnimation = new AlphaAnimation(1.0F, 0.0F);
                bgAlphaAnimation.setInterpolator(new LinearInterpolator());
                bgAlphaAnimation.setDuration(200L);
                // The slide distance is the content's current height, so the menu moves fully
                // below its resting place. Both animations are linear and last 200 ms, so they end
                // together.
                Animation menuSlideAnimation = new TranslateAnimation(0.0F, 0.0F, 0.0F, menuContent.getHeight());
                menuSlideAnimation.setInterpolator(new LinearInterpolator());
                menuSlideAnimation.setDuration(200L);
                // Each animation gets its own listener code: 1 for the sliding menu and 0 for the
                // fading background.
                menuSlideAnimation.setAnimationListener(new AnimationVisibilityListener(activity, 1));
                bgAlphaAnimation.setAnimationListener(new AnimationVisibilityListener(activity, 0));
                activity.menuContainer.startAnimation(menuSlideAnimation);
                activity.menuBackground.startAnimation(bgAlphaAnimation);
            }
            case 10 -> ((MainActivity) target).updateAdCounter((String) arg, true);
            case 11 -> {
                // the filtered list is shown; an empty search result gets the search placeholder
                BookFileAdapter owner = ((BookFileFilter) target).owner;
                // The payload depends only on whether arg is null or empty. Example: null or ""
                // gives CHECK_PLACEHOLDER, and "abc" gives SEARCH_COMPLETED, for the owner's row.
                owner.presenter.notifyItemChanged(owner.rowIndex,
                        TextUtils.isEmpty((String) arg) ? "CHECK_PLACEHOLDER" : "SEARCH_COMPLETED");
            }
            case 12 -> {
                // the copy is a new path of the same book
                CopyState state = (CopyState) target;
                ActivityHolder2 listener = state.listener;
                if (listener != null) {
                    MainActivity activity = listener.activity;
                    String sha1 = state.sha1;
                    String path = (String) arg;
                    BookListViewModel viewModel = activity.viewModel;
                    // The same sha1 and path are added to each of the three lists, one call per
                    // index.
                    viewModel.addPathToBook(0, sha1, path);
                    viewModel.addPathToBook(1, sha1, path);
                    viewModel.addPathToBook(2, sha1, path);
                    BookFile book = activity.detailBook;
                    // The shown book's details are refreshed only when its sha1 equals the copied
                    // one. With no shown book, only the lists change.
                    if (book != null && book.getSha1().equals(sha1)) {
                        book.addPath(path);
                        activity.updateBookDetail();
                    }
                    // Progress is hidden last, after the lists and details are updated.
                    listener.hideProgress();
                }
            }
            default -> {
                FileScanner scanner = (FileScanner) target;
                ActivityHolder2 listener = scanner.listener;
                if (listener != null) {
                    ScannedFile scanned = (ScannedFile) arg;
                    BookListViewModel viewModel = listener.activity.viewModel;
                    // The same ScannedFile object is handed to all three lists.
                    viewModel.addScannedFile(0, scanned);
                    viewModel.addScannedFile(1, scanned);
                    viewModel.addScannedFile(2, scanned);
                }
            }
        }
    }
}
