package app.pdfdownload;

/**
 * Shows the copy of a PDF that {@link PdfOpener} makes from another app's uri.
 */
public interface PdfViewHost {

    void showDownloading();

    /** -1 means the size is unknown. */
    void setDownloadProgress(int percent);

    void onFileDownloaded(String path, boolean success);
}
