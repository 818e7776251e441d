/*
 * Serves two unrelated click actions chosen by mode, storing its inputs as plain Objects that each
 * mode casts back. Mode 0 takes a ListPagerAdapter and a BookFile and opens the per-file popup
 * menu. It shows only the entries that fit the file, its row and the pro state, and gives each
 * entry a handler. Any other mode takes a DialogManager and the dialog's EditText and saves the
 * typed name onto a bookmark. It then saves the whole bookmark list and refreshes the matching
 * rows of the viewer's bookmark list.
 */
package app.library;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.res.ResourcesCompat;

import com.google.android.material.snackbar.Snackbar;

import java.util.ArrayList;

import app.filebrowser.DebugSwitchListener;
import app.ui.handlers.ActivityHolder2;
import app.ui.handlers.FavoriteClickListener;
import app.ui.handlers.FileActionClickListener;
import app.dialog.AppSettings;
import app.dialog.BookRegistry;
import app.dialog.DialogManager;
import app.util.FileUtils;

import ru.quavilio.basicpdfviewerreader.R;
import ru.quavilio.basicpdfviewerreader.activity.MainActivity;
import ru.quavilio.basicpdfviewerreader.customviews.PdfViewer;
import ru.quavilio.basicpdfviewerreader.model.BookBookmark;
import ru.quavilio.basicpdfviewerreader.model.BookFile;

public final class FileMenuListener implements View.OnClickListener {
    /**
     * 0 opens the file menu; any other value saves a bookmark name.
     */
    public final int mode;
    /**
     * A ListPagerAdapter in mode 0 and a DialogManager in other modes; the wrong type fails the
     * cast in onClick.
     */
    public final Object target;
    /**
     * The BookFile the menu is for in mode 0, or the EditText holding the new bookmark name in
     * other modes.
     */
    public final Object extra;
    /**
     * In mode 0 this is the row index, and 1 shows the remove-from-recent entry. In other modes it
     * is the bookmark id that is passed to updateBookmarkData and matched against list items.
     */
    public final int position;
    
    public FileMenuListener(Object presenter, Object file, int tab, int mode) {
        this.mode = mode;
        this.target = presenter;
        this.extra = file;
        this.position = tab;
    }
    
    @Override
    public final void onClick(View btn) {
        switch (mode) {
            case 0: {
                ListPagerAdapter presenter = (ListPagerAdapter) target;
                BookFile file = (BookFile) extra;
                ActivityHolder2 controller = presenter.host;
                // With no host holder there is no activity to show the menu in, so the click is
                // dropped.
                if (controller == null) {
                    return;
                }
                
                MainActivity activity = controller.activity;
                activity.searchField.clearFocus();
                // A finishing activity gets no popup, and control falls through to the break.
                if (!activity.isFinishing()) {
                    LayoutInflater inflater = LayoutInflater.from(activity);
                    View view = inflater.inflate(R.layout.popup_menu_file,null, false);
                    
                    int id;

                    // Each child is looked up in turn, and id keeps the last one tried, so the
                    // NullPointerException below names the first missing view by its resource
                    // name.
                    id = R.id.btnPopupFileAboutPdf;
                    LinearLayout loadBookPdfAbout = androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                    if (loadBookPdfAbout != null) {
                        id = R.id.btnPopupFileConvertImage;
                        LinearLayout loadBookConvertImage = androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                        if (loadBookConvertImage != null) {
                            id = R.id.btnPopupFileConvertVideo;
                            LinearLayout loadBookConvertVideo = androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                            if (loadBookConvertVideo != null) {
                                id = R.id.btnPopupFileFavorite;
                                LinearLayout loadBookFavorites = androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                                if (loadBookFavorites != null) {
                                    id = R.id.btnPopupFilePrint;
                                    LinearLayout loadBookPrint = androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                                    if (loadBookPrint != null) {
                                        id = R.id.btnPopupFileRecentRemove;
                                        LinearLayout loadBookRemoveRecent = androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                                        if (loadBookRemoveRecent != null) {
                                            id = R.id.btnPopupFileSharePdf;
                                            LinearLayout loadBookShare = androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                                            if (loadBookShare != null) {
                                                id = R.id.ivPopupFileFavorite;
                                                AppCompatImageView favoriteIcon = androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                                                if (favoriteIcon != null) {
                                                    id = R.id.tvPopupFileFavorite;
                                                    // This cast requires tvPopupFileFavorite to be an
                                                    // AppCompatTextView in the layout.
                                                    TextView favoriteLabel = (AppCompatTextView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                                                    if (favoriteLabel != null) {
                                                        LinearLayout viewRoot = (LinearLayout) view;
                                                        // An exact string match on the extension ".pdf". The
                                                        // print entry and both convert entries appear only
                                                        // when it holds.
                                                        boolean currentBookIsPdf = file.getExt().equals(".pdf");
                                                        // The favorite state is read once, when the menu
                                                        // opens, and passed to FavoriteClickListener, so the
                                                        // icon, the label and the action all reflect that
                                                        // same state.
                                                        final boolean currentBookIsFavorites = activity.viewModel.favoriteBooks.contains(file);
                                                        loadBookRemoveRecent.setVisibility(position == 1 ? View.VISIBLE : View.GONE);
                                                        loadBookPrint.setVisibility(currentBookIsPdf ? View.VISIBLE : View.GONE);
                                                        loadBookConvertImage.setVisibility(currentBookIsPdf ? View.VISIBLE : View.GONE);
                                                        loadBookConvertVideo.setVisibility(currentBookIsPdf ? View.VISIBLE : View.GONE);
                                                        // The favorites entry needs both a PDF and pro
                                                        // activation. Its icon and label offer removal when
                                                        // the file is already a favorite and adding it
                                                        // otherwise.
                                                        if (currentBookIsPdf && AppSettings.getInstance().proActivated) {
                                                            favoriteIcon.setImageDrawable(ResourcesCompat.getDrawable(
                                                                activity.getResources(),
                                                                currentBookIsFavorites ? R.drawable.ic_remove_favorite : R.drawable.ic_add_favorite,
                                                                activity.getTheme()
                                                            ));
                                                            favoriteLabel.setText(currentBookIsFavorites
                                                                ? activity.getString(R.string.remove_from_favorite) 
                                                                : activity.getString(R.string.add_to_favorite)
                                                            );
                                                            loadBookFavorites.setVisibility(View.VISIBLE);
                                                        } else {
                                                            loadBookFavorites.setVisibility(View.GONE);
                                                        }
                                                        
                                                        final PopupWindow popupWindow = FileUtils.createPopupWindow(activity, btn, viewRoot);
                                                        // If no popup could be created, no handlers are
                                                        // attached and no menu appears.
                                                        if (popupWindow == null) {
                                                            return;
                                                        }
                                                        
                                                        // Print goes through DebugSwitchListener with code 1
                                                        // and, unlike the other entries, does not receive
                                                        // the popup.
                                                        loadBookPrint.setOnClickListener(new DebugSwitchListener(activity, 1, file));
                                                        // FileActionClickListener codes match the buttons: 0
                                                        // is about, 1 share, 2 convert to image, 3 convert
                                                        // to video and 4 remove from recent.
                                                        loadBookPdfAbout.setOnClickListener(new FileActionClickListener(
                                                            activity, popupWindow, file, 0
                                                        ));
                                                        loadBookFavorites.setOnClickListener(new FavoriteClickListener(
                                                            activity, popupWindow, currentBookIsFavorites, file
                                                        ));
                                                        loadBookShare.setOnClickListener(new FileActionClickListener(
                                                            activity, popupWindow, file, 1
                                                        ));
                                                        loadBookConvertImage.setOnClickListener(new FileActionClickListener(
                                                            activity, popupWindow, file, 2
                                                        ));
                                                        loadBookConvertVideo.setOnClickListener(new FileActionClickListener(
                                                            activity, popupWindow, file, 3
                                                        ));
                                                        loadBookRemoveRecent.setOnClickListener(new FileActionClickListener(
                                                            activity, popupWindow, file, 4
                                                        ));
                                                        return;
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }

                    String missingId = view.getResources().getResourceName(id);
                    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
                }
                
                // Reached only when the activity is finishing, because every other path returns or
                // throws first.
                break;
            }
            default: {
                // Save the entered name for the bookmark being edited
                DialogManager dialogController = (DialogManager) target;
                EditText bookmarkName = (EditText) extra;
                
                String name = bookmarkName.getText().toString();
                // An empty name shows an error snackbar on the main view and leaves the dialog
                // open.
                if (TextUtils.isEmpty(name)) {
                    // With no controller, an empty name produces no visible response.
                    if ( dialogController.controller != null ) {
                        ActivityHolder2 controller = dialogController.controller;
                        Snackbar.make(controller.activity.mainView, R.string.error_empty_field, Snackbar.LENGTH_LONG).show();
                    }
                } else {
                    if ( dialogController.controller != null ) {
                        ActivityHolder2 controller = dialogController.controller;
                        PdfViewer layout = controller.activity.pdfViewer;
                        // The bookmark is updated only while the viewer is ready and has a
                        // bookmark index. Otherwise the name is not stored, but the dialog still
                        // closes.
                        if (layout.getReady() && layout.getBookmarkIndex() != -1) {
                            BookRegistry bookData = BookRegistry.getInstance();
                            int bookmarkIndex = layout.getBookmarkIndex();
                            ArrayList<BookBookmark> list = bookData.bookmarks;
                            // bookmarkIndex selects the BookBookmark record in the registry list,
                            // and position identifies the entry within it to rename.
                            BookBookmark record = list.get(bookmarkIndex);
                            record.updateBookmarkData(position, name);
                            AppSettings settings = AppSettings.getInstance();
                            // The whole registry list is saved, not just the changed record.
                            settings.saveBookmarks(list);
                            BookmarkAdapter recyclerAdapter = layout.getAdapter();
                            ArrayList<BookBookmark.BookmarkData> datalist = recyclerAdapter.items;
                            // Each shown item whose id equals position is renamed in place and its
                            // row redrawn, so the open list shows the new name without a reload.
                            for (BookBookmark.BookmarkData item : datalist) {
                                if (item.getId() == position) {
                                    int index = datalist.indexOf(item);
                                    item.setName(name);
                                    recyclerAdapter.notifyItemChanged(index);
                                }
                            }
                        }
                    }
                    // Any non-empty name dismisses the dialog, whether or not the viewer was
                    // ready.
                    if ( dialogController.dialog != null ) {
                        dialogController.dialog.dismiss();
                    }
                }
            }
        }
    }
}
