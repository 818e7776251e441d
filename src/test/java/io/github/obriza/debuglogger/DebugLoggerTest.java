/*
 * Checks the debug log view, which pulls entries out of the Logger singleton into its list on a
 * timer. Each test attaches the view to a real activity, so its posted polling runs when the main
 * looper is advanced. The tests then put events into the shared store and read the list adapter's
 * count. Teardown turns logging off and clears stored logs, because the Logger instance outlives a
 * single test.
 */
package io.github.obriza.debuglogger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import java.time.Duration;

import logger.LogItem;
import logger.Logger;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import ru.quavilio.basicpdfviewerreader.R;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DebugLoggerTest {

    @After
    public void tearDown() {
        Logger.getInstance().enabled = false;
        Logger.getInstance().clearLogs();
    }

    private DebugLogger attachLogger() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        DebugLogger logger = new DebugLogger(activity, null);
        activity.setContentView(logger);
        return logger;
    }

    @Test
    public void pollsEventsOnlyWhileEnabledAndTakesThemFromTheStore() {
        DebugLogger view = attachLogger();
        RecyclerView list = view.findViewById(R.id.log_list);
        Logger.getInstance().events.add(new LogItem("banner loaded"));

        // Logging is still disabled here, so two seconds of looper time must leave the list empty
        // even though an event waits in the store.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(0, list.getAdapter().getItemCount());

        Logger.getInstance().enabled = true;
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(1, list.getAdapter().getItemCount());
        // The view takes events out of the store as it shows them, so the store is empty once the
        // event is listed.
        assertTrue(Logger.getInstance().getLogs().isEmpty());
    }

    @Test
    public void copyPutsTheLinesOnTheClipboardAndClearEmptiesTheList() {
        DebugLogger view = attachLogger();
        RecyclerView list = view.findViewById(R.id.log_list);
        Logger.getInstance().enabled = true;
        Logger.getInstance().events.add(new LogItem("first"));
        Logger.getInstance().events.add(new LogItem("second"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        view.findViewById(R.id.copy_button).performClick();
        ClipboardManager clipboard = (ClipboardManager) view.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        // The copied text holds one line per entry, in list order. Only each line's ending after a
        // space is checked, so any prefix before the message is left open.
        String[] lines = clipboard.getPrimaryClip().getItemAt(0).getText().toString().split("\n");
        assertEquals(2, lines.length);
        assertTrue(lines[0].endsWith(" first") && lines[1].endsWith(" second"));

        view.findViewById(R.id.clear_button).performClick();
        // Clear empties the view's own list; the store was already drained by polling.
        assertEquals(0, list.getAdapter().getItemCount());
    }
}
