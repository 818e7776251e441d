/*
 * Handles a tap on an item in a bookmark row's popup. It first closes the popup, then either opens
 * the bookmark dialog for this bookmark (mode 0) or removes the bookmark from the viewer by its id
 * (any other mode).
 */
package app.viewer;

import android.view.View;
import android.widget.PopupWindow;

import app.dialog.DialogManager;
import ru.quavilio.basicpdfviewerreader.customviews.PdfViewer;
import ru.quavilio.basicpdfviewerreader.model.BookBookmark;

/**
 * Items of a bookmark row's popup: 0 edit (the bookmark dialog), 1 delete.
 */
public final class BookmarkMenuClickListener implements View.OnClickListener {
    public final PdfViewer viewer;
    public final PopupWindow popup;
    public final BookBookmark.BookmarkData bookmark;
    public final int mode;

    public BookmarkMenuClickListener(PdfViewer viewer, PopupWindow popup, BookBookmark.BookmarkData bookmark, int mode) {
        this.viewer = viewer;
        this.popup = popup;
        this.bookmark = bookmark;
        this.mode = mode;
    }

    @Override
    public final void onClick(View v) {
        // The popup is closed before either action, so it is gone whichever branch runs.
        popup.dismiss();
        switch (mode) {
            case 0:
                DialogManager.getInstance().showBookmarkDialog(viewer.getContext(), bookmark);
                return;
            // Every mode other than 0 lands here, so any non-zero value deletes, not only 1.
            default:
                viewer.removeBookmark(bookmark.getId());
        }
    }
}
