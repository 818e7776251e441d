/*
 * Handles taps on a bookmark entry in the reader. Mode 0 jumps to the bookmarked page and closes
 * the bookmarks panel; any other mode opens a popup with edit and delete actions for that
 * bookmark. Both paths reach the viewer through presenter.viewer and cast its content and panel
 * bindings to their concrete layout types.
 */
package app.library;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import layouts.LayoutBinding;
import panels.BookmarksBinding;
import app.ui.handlers.ActivityHolder2;
import app.util.FileUtils;
import app.viewer.BookmarkMenuClickListener;
import app.viewer.ViewerBookmarkListener;
import viewer.ViewerPresenter;

import ru.quavilio.basicpdfviewerreader.R;
import ru.quavilio.basicpdfviewerreader.customviews.PdfViewer;
import ru.quavilio.basicpdfviewerreader.model.BookBookmark;

public final class BookmarkClickListener implements View.OnClickListener {
    /**
     * 0 selects the jump action; any other value selects the popup menu.
     */
    public final int mode;
    public final ViewerBookmarkListener presenter;
    public final BookBookmark.BookmarkData bookmark;

    public BookmarkClickListener(ViewerBookmarkListener presenter, BookBookmark.BookmarkData bookmark, int mode) {
        this.mode = mode;
        this.presenter = presenter;
        this.bookmark = bookmark;
    }

    @Override
    public final void onClick(View v) {
        switch (mode) {
            case 0: {
                PdfViewer layout = presenter.viewer;
                LayoutBinding mainBinding = (LayoutBinding) layout.getBinding().content;
                RelativeLayout readerLayout = (RelativeLayout) mainBinding.container;
                // Showing the reader container and hiding the panel frame puts the page in place
                // of the bookmark list.
                readerLayout.setVisibility(View.VISIBLE);
                
                BookmarksBinding contentBinding = (BookmarksBinding) layout.getBinding().panel;
                FrameLayout menuLayout = contentBinding.frame;
                menuLayout.setVisibility(View.GONE);

                WebView webView = (WebView)  ((LayoutBinding) layout.getBinding().content).content;
                // The page fragment is one-based: a bookmark stored with page 2 loads the viewer
                // URL with "#page=3".
                webView.loadUrl(layout.getViewerUrl() + "#page=" + (bookmark.getPage() + 1));
                
                // This local shadows the presenter field for the rest of the block. The toolbar
                // menu icon is restored only when the viewer has a listener, and that listener
                // must be an ActivityHolder2.
                ViewerPresenter presenter = layout.getListener();
                if (presenter != null) {
                    ActivityHolder2 activity = (ActivityHolder2) presenter;
                    activity.activity.toolbarMenuIcon.setVisibility(android.view.View.VISIBLE);
                }
                break;
            }
            default: {
                // No popup is built for a finishing activity, so the tap does nothing in that
                // case.
                if (!((Activity) presenter.viewer.getContext())
                        .isFinishing()) {
                    final LayoutInflater inflater = LayoutInflater.from(presenter.viewer.getContext());
                    View view = inflater.inflate(R.layout.popup_menu_reader_bookmarks, null, false);

                    int id;

                    id = R.id.btnPopupReaderBookmarkDelete;
                    // Each required child is looked up in turn, and id keeps the last one tried,
                    // so the exception names the first missing view.
                    final LinearLayout btnPopupReaderBookmarkDelete = androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                    if (btnPopupReaderBookmarkDelete != null) {
                        id = R.id.btnPopupReaderBookmarkEdit;
                        final LinearLayout btnPopupReaderBookmarkEdit = androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                        if (btnPopupReaderBookmarkEdit != null) {
                            final LinearLayout viewRoot = (LinearLayout) view;

                            final PopupWindow popupWindow = FileUtils.createPopupWindow((Activity) presenter.viewer.getContext(), v, viewRoot);
                            // A null popup returns before any button gets a handler.
                            if (popupWindow == null) {
                                return;
                            }

                            // Both handlers receive the viewer, the popup and the bookmark; mode 0
                            // goes on the edit button and mode 1 on the delete button.
                            btnPopupReaderBookmarkEdit.setOnClickListener(new BookmarkMenuClickListener(
                                    presenter.viewer, popupWindow, bookmark, 0
                            ));
                            btnPopupReaderBookmarkDelete.setOnClickListener(new BookmarkMenuClickListener(
                                    presenter.viewer, popupWindow, bookmark, 1
                            ));
                            
                            return;
                        }
                    }
                
                    String missingId = view.getResources().getResourceName(id);
                    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
                }
            }
        }
    }
}
