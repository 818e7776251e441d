/*
 * On each update, reads the books returned by getBooks(1) and fills the recent-books layout: an
 * empty notice when there are none, otherwise up to four rows showing a file name. Each shown row
 * gets a PendingIntent that starts MainActivity with the book as an extra, and rows past the end
 * of the list are hidden. The same RemoteViews are applied to every given widget id.
 */
package ru.quavilio.basicpdfviewerreader.widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.RemoteViews;

import java.util.ArrayList;

import app.dialog.AppSettings;

import ru.quavilio.basicpdfviewerreader.R;
import ru.quavilio.basicpdfviewerreader.model.BookFile;

/**
 * The home-screen widget: the first recent books, each opening in MainActivity on a tap.
 */
public class WidgetProvider extends AppWidgetProvider {

    /**
     * Four row ids fix the most books shown; a fifth book and later ones get no row.
     */
    static final int[] ROWS = {R.id.widget_book_1, R.id.widget_book_2, R.id.widget_book_3, R.id.widget_book_4};

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        ArrayList<BookFile> books = AppSettings.getInstance().getBooks(1);
        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget_recent);
        views.setViewVisibility(R.id.widget_empty, books.isEmpty() ? View.VISIBLE : View.GONE);
        for (int i = 0; i < ROWS.length; i++) {
            if (i >= books.size()) {
                views.setViewVisibility(ROWS[i], View.GONE);
                continue;
            }
            BookFile book = books.get(i);
            Intent intent = new Intent("ru.quavilio.basicpdfviewerreader.ACTION_OPEN_WIDGET_BOOK");
            intent.setClassName(context, "ru.quavilio.basicpdfviewerreader.activity.MainActivity");
            intent.putExtra("EXTRA_WIDGET_BOOK", book);
            views.setViewVisibility(ROWS[i], View.VISIBLE);
            views.setTextViewText(ROWS[i], book.getFilename());
            // The request code i gives each row its own PendingIntent; with one shared code,
            // FLAG_UPDATE_CURRENT would overwrite the extras and every row would open the last
            // book.
            views.setOnClickPendingIntent(ROWS[i], PendingIntent.getActivity(context, i, intent,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        }
        appWidgetManager.updateAppWidget(appWidgetIds, views);
    }
}
