package listeners;

/**
 * The viewer that JSInterface reports the page's events to (PdfViewer).
 */
public interface ViewerListener {
}
