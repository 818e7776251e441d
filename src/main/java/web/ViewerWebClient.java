package web;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.util.FileUtils;
import ru.quavilio.basicpdfviewerreader.activity.MainActivity;
import ru.quavilio.basicpdfviewerreader.customviews.PdfViewer;

/**
 * Mode 2: the PdfViewer's page. The page and the book stay in the WebView; a link of the book to
 * a web page opens in the browser.
 */
public final class ViewerWebClient extends WebViewClient {
    public final Object owner;
    public final int mode;

    public ViewerWebClient(Object owner, int mode) {
        this.owner = owner;
        this.mode = mode;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (url.startsWith("file:")) return false;
        FileUtils.openUrlInBrowser((MainActivity) ((PdfViewer) owner).getContext(), url);
        return true;
    }
}
