package listeners;

/**
 * The viewer (PdfViewer) that JSInterface reports the page's events to and whose bookmark bar
 * adds a bookmark at the current page.
 */
public interface ViewerListener {
    void addBookmark();
}
