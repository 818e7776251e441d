/*
 * Drives PdfPrintAdapter.onWrite directly with a write-only descriptor on a temporary spool file
 * and a callback that stores its outcome. One test writes a 40000-byte source and expects the
 * spool to hold the same bytes and the reported range to be all pages. The other points at a
 * missing file and expects a failure report with no finish report.
 */
package app.library;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;
import android.os.CancellationSignal;
import android.os.ParcelFileDescriptor;
import android.print.PageRange;
import android.print.PrintDocumentAdapter;

import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PdfPrintAdapterTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * One-element arrays let the anonymous callback set results that the test reads after onWrite;
     * they start null, so a callback that is never called leaves them null.
     */
    private final PageRange[][] finished = new PageRange[1][];
    private final CharSequence[] failed = new CharSequence[1];

    private void write(String path, File target) throws Exception {
        // the adapter closes the descriptor's stream itself
        ParcelFileDescriptor out = ParcelFileDescriptor.open(target,
                ParcelFileDescriptor.MODE_WRITE_ONLY | ParcelFileDescriptor.MODE_CREATE);
        new PdfPrintAdapter(path, "book.pdf").onWrite(new PageRange[]{PageRange.ALL_PAGES}, out,
                new CancellationSignal(), new PrintDocumentAdapter.WriteResultCallback() {
                    @Override
                    public void onWriteFinished(PageRange[] pages) {
                        finished[0] = pages;
                    }

                    @Override
                    public void onWriteFailed(CharSequence error) {
                        failed[0] = error;
                    }
                });
    }

    @Test
    public void printingCopiesTheWholeFileAndReportsAllPages() throws Exception {
        byte[] pdf = new byte[40000];
        // The cast wraps i, so the bytes cycle through all 256 values and any lost or shifted data
        // shows up in the full comparison.
        for (int i = 0; i < pdf.length; i++) pdf[i] = (byte) i;
        File source = folder.newFile("book.pdf");
        Files.write(source.toPath(), pdf);
        File target = folder.newFile("spool");

        write(source.getPath(), target);

        assertArrayEquals(pdf, Files.readAllBytes(target.toPath()));
        assertEquals(PageRange.ALL_PAGES, finished[0][0]);
    }

    @Test
    public void printingAMissingFileFails() throws Exception {
        write(new File(folder.getRoot(), "gone.pdf").getPath(), folder.newFile("spool"));

        assertNotNull(failed[0]);
        // finished stays null, so a failed write does not also report success.
        assertEquals(null, finished[0]);
    }
}
