package tasks;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import layouts.LayoutBinding;
import ru.quavilio.basicpdfviewerreader.customviews.PdfViewer;
import ru.quavilio.basicpdfviewerreader.model.BookBookmark;
import ru.quavilio.basicpdfviewerreader.model.BookInfo;

/**
 * Mode 2: the page reported a page change (value is the page count). The book's info keeps the
 * page and the count for its reading progress, and the bookmark mark shows whether the page has
 * a bookmark.
 */
public final class ViewerRunnable implements Runnable {
    public final int value;
    public final int mode;
    public final Object target;

    public ViewerRunnable(int value, int mode, Object target) {
        this.value = value;
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void run() {
        PdfViewer viewer = (PdfViewer) target;
        BookInfo info = viewer.getBookInfo();
        if (info == null) return;
        info.setPage(viewer.getCurrentPage());
        info.setMaxPages(value);
        boolean marked = false;
        for (BookBookmark.BookmarkData data : viewer.getAdapter().items) {
            if (data.getPage() == viewer.getCurrentPage()) marked = true;
        }
        ((AppCompatImageView) ((LayoutBinding) viewer.getBinding().content).icon)
                .setVisibility(marked ? View.VISIBLE : View.GONE);
    }
}
