/*
 * Runs CopyFileTask directly on the test thread over a temporary tree and checks the name of the
 * copy. The source "notes" has no extension and sits in the folder "My.Docs", yet it lands in the
 * target folder as "notes.pdf", so a dot earlier in the path does not count as the file's
 * extension.
 */
package app.files.task;

import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.file.Files;

import work.TaskQueue;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CopyFileTaskTest {

    @Test
    public void aFileWithoutExtensionInADottedFolderIsCopiedAsPdf() throws Exception {
        File root = Files.createTempDirectory("copy").toFile();
        File source = new File(root, "My.Docs/notes");
        source.getParentFile().mkdirs();
        Files.writeString(source.toPath(), "%PDF-1.4");
        File target = new File(root, "Books");
        target.mkdirs();
        CopyState state = new CopyState();
        // The task is given a main-thread queue for its view steps even though run() is called
        // here directly.
        state.mainThread = new TaskQueue();
        state.sourcePath = source.getAbsolutePath();
        state.sha1 = "sha1";
        state.targetDir = target.getAbsolutePath();
        new CopyFileTask(state, 0).run();
        assertTrue(new File(target, "notes.pdf").exists());
    }
}
