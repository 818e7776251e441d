package app.viewer;

import ru.quavilio.basicpdfviewerreader.customviews.PdfViewer;

/**
 * Ties the rows of the bookmark list (BookmarkAdapter, BookmarkClickListener) to their viewer.
 */
public final class ViewerBookmarkListener {
    public final PdfViewer viewer;

    public ViewerBookmarkListener(PdfViewer viewer) {
        this.viewer = viewer;
    }
}
