/*
 * Checks that PdfOpener holds a result until a listener is set and then delivers it. A file Uri
 * gives its path at once, reported as success to a host attached afterwards. A content Uri is
 * copied off the main thread into the activity's external "Temp" folder; the first host sees
 * showDownloading and is detached before the copy ends, so it gets nothing, and the host set
 * afterwards receives the copy's path and success.
 */
package app.pdfdownload;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.net.Uri;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.Random;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PdfOpenerTest {

    /**
     * Records what PdfOpener reports; success is a Boolean so that null means no report arrived.
     */
    static final class Host implements PdfViewHost {
        boolean downloading;
        String path;
        Boolean success;

        @Override
        public void showDownloading() {
            downloading = true;
        }

        @Override
        public void setDownloadProgress(int percent) {
        }

        @Override
        public void onFileDownloaded(String path, boolean success) {
            this.path = path;
            this.success = success;
        }
    }

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void fileUriOpensAtOnceOnceAHostIsThere() throws Exception {
        File file = File.createTempFile("book", ".pdf");
        PdfOpener opener = new PdfOpener();
        opener.openUri(activity, Uri.fromFile(file), "application/pdf");

        Host host = new Host();
        opener.setListener(host);

        assertEquals(file.getPath(), host.path);
        assertTrue(host.success);
    }

    @Test
    public void contentUriIsCopiedIntoTempAndReachesTheHostThatComesBack() throws Exception {
        byte[] data = new byte[50000];
        new Random(1).nextBytes(data);
        Uri uri = Uri.parse("content://com.example.docs/document/book.pdf");
        shadowOf(activity.getApplicationContext().getContentResolver())
                .registerInputStream(uri, new ByteArrayInputStream(data));
        PdfOpener opener = new PdfOpener();
        Host paused = new Host();
        opener.setListener(paused);

        opener.openUri(activity, uri, "application/pdf");
        assertTrue(paused.downloading);
        // Detaching the listener mid-copy mimics a paused screen, so the finished result must wait
        // for the next listener.
        opener.setListener(null);
        // Polls up to 500 times with 10 ms sleeps, about 5 seconds, idling the main looper each
        // time so work posted to it runs under Robolectric.
        for (int i = 0; i < 500 && !opener.isCopyFinished; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNull(paused.path);
        Host resumed = new Host();
        opener.setListener(resumed);

        // The copy takes the Uri's last segment, "book.pdf", as its file name.
        File copy = new File(activity.getExternalFilesDir("Temp"), "book.pdf");
        assertEquals(copy.getPath(), resumed.path);
        assertTrue(resumed.success);
        assertArrayEquals(data, Files.readAllBytes(copy.toPath()));
    }
}
