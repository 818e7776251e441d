package app.library;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import app.content.ContentBinding;
import app.reader.LayoutBinding;
import app.ui.handlers.ActivityHolder2;
import app.util.FileUtils;
import app.viewer.BookmarkMenuClickListener;
import app.viewer.ViewerBookmarkListener;
import app.viewer.ViewerPresenter;

import ru.quavilio.basicpdfviewerreader.R;
import ru.quavilio.basicpdfviewerreader.customviews.PdfViewer;
import ru.quavilio.basicpdfviewerreader.model.BookBookmark;

public final class BookmarkClickListener implements View.OnClickListener {
    public final int mode;
    public final BookPopupListener presenter;
    public final BookBookmark.BookmarkData bookmark;

    public BookmarkClickListener(BookPopupListener presenter, BookBookmark.BookmarkData bookmark, int mode) {
        this.mode = mode;
        this.presenter = presenter;
        this.bookmark = bookmark;
    }

    @Override
    public final void onClick(View v) {
        switch (mode) {
            case 0: {
                PdfViewer layout = ((ViewerBookmarkListener) presenter).viewer;
                LayoutBinding mainBinding = (LayoutBinding) layout.binding.readerBinding;
                RelativeLayout readerLayout = (RelativeLayout) mainBinding.readerLayout;
                readerLayout.setVisibility(View.VISIBLE);
                
                ContentBinding contentBinding = (ContentBinding) layout.binding.contentBinding;
                FrameLayout activityHolder = (FrameLayout) contentBinding.root;
                FrameLayout menuLayout = activityHolder;
                menuLayout.setVisibility(View.GONE);

                WebView webView = (WebView)  ((LayoutBinding) layout.binding.readerBinding).webView;
                webView.loadUrl(layout.fileUrl + "#page=" + (bookmark.getPage() + 1));
                
                ViewerPresenter presenter = layout.presenter;
                if (presenter != null) {
                    ActivityHolder2 activity = (ActivityHolder2) presenter;
                    activity.activity.toolbarMenuIcon.setVisibility(android.view.View.VISIBLE);
                }
                break;
            }
            default: {
                final ViewerBookmarkListener presenter = (ViewerBookmarkListener) this.presenter;
                if (!((Activity) presenter.viewer.getContext())
                        .isFinishing()) {
                    final LayoutInflater inflater = LayoutInflater.from(presenter.viewer.getContext());
                    View view = inflater.inflate(R.layout.popup_menu_reader_bookmarks, null, false);

                    int id;

                    id = R.id.btnPopupReaderBookmarkDelete;
                    final LinearLayout btnPopupReaderBookmarkDelete = ((LinearLayout) com.google.android.play.core.appupdate.b_2.n(view, id));
                    if (btnPopupReaderBookmarkDelete != null) {
                        id = R.id.btnPopupReaderBookmarkEdit;
                        final LinearLayout btnPopupReaderBookmarkEdit = ((LinearLayout) com.google.android.play.core.appupdate.b_2.n(view, id));
                        if (btnPopupReaderBookmarkEdit != null) {
                            final LinearLayout viewRoot = (LinearLayout) view;

                            final PopupWindow popupWindow = FileUtils.createPopupWindow((Activity) presenter.viewer.getContext(), v, viewRoot);
                            if (popupWindow == null) {
                                return;
                            }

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
