/*
 * Checks that the extension filter, used as a FileFilter for File.listFiles, keeps folders and
 * files whose names end in one of the given extensions, ignoring case. All other files are
 * dropped. Names are sorted before comparing, so the result does not depend on listing order.
 */
package filter;

import static org.junit.Assert.assertArrayEquals;

import android.app.Application;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ExtensionFilterTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void keepsFoldersAndTheWantedBooksOnly() throws Exception {
        folder.newFolder("sub");
        folder.newFile("a.pdf");
        folder.newFile("B.PDF");
        folder.newFile("c.epub");
        // A file named only "pdf" lacks the ".pdf" ending, so it must be dropped even though its
        // name holds the extension text.
        folder.newFile("pdf");

        String[] pdfOnly = names(folder.getRoot().listFiles(new ExtensionFilter(new String[]{".pdf"})));
        String[] both = names(folder.getRoot().listFiles(new ExtensionFilter(new String[]{".pdf", ".epub"})));

        // "B.PDF" passing shows that the match ignores case. It sorts before "a.pdf" because
        // Arrays.sort orders names by char code, which puts uppercase first.
        assertArrayEquals(new String[]{"B.PDF", "a.pdf", "sub"}, pdfOnly);
        assertArrayEquals(new String[]{"B.PDF", "a.pdf", "c.epub", "sub"}, both);
    }

    private static String[] names(File[] files) {
        String[] names = new String[files.length];
        for (int i = 0; i < files.length; i++) names[i] = files[i].getName();
        Arrays.sort(names);
        return names;
    }
}
