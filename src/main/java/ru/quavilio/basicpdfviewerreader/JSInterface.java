/*
 * Receives callbacks from JavaScript running in a WebView and forwards them to the PDF viewer and
 * its presenter. JavaScript interface methods are invoked off the main thread, so each UI change
 * is posted with runOnUiThread.
 */
package ru.quavilio.basicpdfviewerreader;

import android.app.Activity;
import android.webkit.JavascriptInterface;

import viewer.ViewerPresenter;

import app.ui.handlers.ActivityHolder2;
import app.ui.handlers.ClickAction;

import listeners.ViewerListener;

import tasks.ViewerRunnable;

import ru.quavilio.basicpdfviewerreader.customviews.PdfViewer;

public class JSInterface {
    public ViewerListener viewer;

    @JavascriptInterface
    public void onPageUpdated(int page, int pageCount) {
        // The script reports pages starting at 1 and the viewer counts from 0, so page 1 becomes
        // 0.
        int realPage = page - 1;

        if (viewer == null) return;

        // Page updates are dropped until the viewer reports that it is ready.
        if (((PdfViewer) viewer).getReady()) {
            ((PdfViewer) viewer).setCurrentPage(realPage);
            ((Activity) ((PdfViewer) viewer).getContext()).runOnUiThread(new ViewerRunnable(pageCount, 2, ((PdfViewer)viewer)));
        }
    }

    @JavascriptInterface
    public void onViewerClick() {
        if (viewer == null) return;

        PdfViewer view = (PdfViewer) viewer;

        // Clicks are ignored while no presenter is attached to the viewer.
        if (view.getListener() != null) {
            ViewerPresenter p = view.getListener();
            ClickAction r = new ClickAction(p, 18);
            ((ActivityHolder2) p).activity.runOnUiThread(r);
        }
    }
}
