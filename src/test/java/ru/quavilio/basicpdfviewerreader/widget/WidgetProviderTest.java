/*
 * Checks the recent-books widget. Books saved through AppSettings become its rows, unused rows and
 * the empty label are hidden, and tapping a row starts MainActivity with a widget action and that
 * book as an extra. Each test gets a fresh AppSettings, so saved books do not carry over between
 * tests.
 */
package ru.quavilio.basicpdfviewerreader.widget;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAppWidgetManager;

import java.util.Arrays;

import app.dialog.AppSettings;

import ru.quavilio.basicpdfviewerreader.R;
import ru.quavilio.basicpdfviewerreader.model.BookFile;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WidgetProviderTest {

    private Application app;
    private ShadowAppWidgetManager widgets;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // The settings singleton is static. Replacing it gives each test an empty book list, which
        // withNoRecentBooksSaysSo depends on.
        AppSettings.instance = new AppSettings(app);
        widgets = shadowOf(AppWidgetManager.getInstance(app));
    }

    private static BookFile book(String sha1, String path) {
        BookFile book = new BookFile(sha1);
        book.addPath(path);
        return book;
    }

    @Test
    public void showsTheRecentBooksAndOpensTheTappedOne() {
        BookFile second = book("b2", "/sdcard/Second.pdf");
        AppSettings.getInstance().saveBooks(1, Arrays.asList(book("b1", "/sdcard/First.pdf"), second));
        // Creating the widget runs the provider's update, so the books must be saved before this
        // line for the rows to show them.
        View widget = widgets.getViewFor(widgets.createWidget(WidgetProvider.class, R.layout.widget_recent));

        // Two saved books fill rows 1 and 2, and row 3 stays hidden. Each name is the file name
        // from the path without folder or extension.
        assertEquals("First", ((TextView) widget.findViewById(R.id.widget_book_1)).getText().toString());
        assertEquals(View.GONE, widget.findViewById(R.id.widget_book_3).getVisibility());
        assertEquals(View.GONE, widget.findViewById(R.id.widget_empty).getVisibility());

        widget.findViewById(R.id.widget_book_2).performClick();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals("ru.quavilio.basicpdfviewerreader.ACTION_OPEN_WIDGET_BOOK", started.getAction());
        assertEquals("ru.quavilio.basicpdfviewerreader.activity.MainActivity", started.getComponent().getClassName());
        // The extra is compared with equals, so it must match the saved BookFile by value.
        assertEquals(second, started.getSerializableExtra("EXTRA_WIDGET_BOOK"));
    }

    @Test
    public void withNoRecentBooksSaysSo() {
        View widget = widgets.getViewFor(widgets.createWidget(WidgetProvider.class, R.layout.widget_recent));

        assertEquals(View.VISIBLE, widget.findViewById(R.id.widget_empty).getVisibility());
        assertEquals(View.GONE, widget.findViewById(R.id.widget_book_1).getVisibility());
    }
}
