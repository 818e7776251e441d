/*
 * Feeds an existing PDF file unchanged to the Android print framework. onLayout reports a document
 * with an unknown page count, and onWrite streams the file's bytes into the descriptor supplied by
 * the print system.
 */
package app.library;

import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.ParcelFileDescriptor;
import android.print.PageRange;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintDocumentInfo;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

public final class PdfPrintAdapter extends PrintDocumentAdapter {
    public final String path;
    public final String documentName;

    public PdfPrintAdapter(String documentPath, String documentName) {
        path = documentPath;
        this.documentName = documentName;
    }

    @Override
    public final void onLayout(PrintAttributes oldAttributes, PrintAttributes newAttributes, CancellationSignal cancellationSignal, LayoutResultCallback layoutResultCallback, Bundle bundle) {
        if (cancellationSignal.isCanceled()) {
            layoutResultCallback.onLayoutCancelled();
            return;
        }
        PrintDocumentInfo.Builder builder = new PrintDocumentInfo.Builder(this.documentName);
        builder.setContentType(PrintDocumentInfo.CONTENT_TYPE_DOCUMENT)
            .setPageCount(PrintDocumentInfo.PAGE_COUNT_UNKNOWN).build();
        // The layout counts as changed whenever the new print attributes differ from the old ones.
        layoutResultCallback.onLayoutFinished(builder.build(), !newAttributes.equals(oldAttributes));
    }

    @Override
    public final void onWrite(PageRange[] pageRanges, ParcelFileDescriptor parcelFileDescriptor, CancellationSignal cancellationSignal, WriteResultCallback writeResultCallback) {
        // Both streams are closed automatically, including on cancellation or error.
        try (
            FileInputStream fileInputStream = new FileInputStream(new File(this.path));
            FileOutputStream fileOutputStream = new FileOutputStream(parcelFileDescriptor.getFileDescriptor())
        ) {
            // Copies in 16 KiB chunks: a 40000-byte file takes reads of 16384, 16384 and 7232
            // bytes, and then read returns -1.
            byte[] buffer = new byte[16384];
            while (true) {
                int read = fileInputStream.read(buffer);
                // Cancellation is checked after every read and takes priority over writing more or
                // finishing.
                if (read >= 0 && !cancellationSignal.isCanceled()) {
                    fileOutputStream.write(buffer, 0, read);
                } else if (cancellationSignal.isCanceled()) {
                    writeResultCallback.onWriteCancelled();
                    return;
                } else {
                    // The requested page ranges are not applied; the whole file is written and
                    // reported as ALL_PAGES.
                    writeResultCallback.onWriteFinished(new PageRange[]{PageRange.ALL_PAGES});
                    return;

                }
            }
        } catch (Exception e) {
            // Any exception, for example a missing file, is reported with its message.
            writeResultCallback.onWriteFailed(e.getMessage());
        }
    }
}
