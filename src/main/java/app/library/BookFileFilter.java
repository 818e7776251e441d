/*
 * Filters the owning adapter's full item list against a query on Filter's worker thread and
 * publishes the result on the main thread through submitList. Records flagged by
 * FileUtils.hasBlockedPath are dropped in every case.
 */
package app.library;

import android.text.TextUtils;
import android.widget.Filter;

import app.ui.handlers.MainThreadTask;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import app.common.SearchComparator;
import app.util.FileUtils;

import ru.quavilio.basicpdfviewerreader.model.BookFile;

public final class BookFileFilter extends Filter {
    public final BookFileAdapter owner;
    
    public BookFileFilter(BookFileAdapter adapter) {
        this.owner = adapter;
    }
    
    @Override
    public final FilterResults performFiltering(CharSequence constraint) {
        List<BookFile> newItems = new ArrayList<>();
        // Matching is a case-insensitive substring test. For example, "Report" becomes "report"
        // and matches "Annual_REPORT.pdf", and Locale.ROOT keeps the lowercasing independent of
        // the device language.
        String query = constraint == null ? "" : constraint.toString().toLowerCase(Locale.ROOT);
        // With no query, the kept records stay in the adapter's sorted order; with a query, they
        // are re-ranked by SearchComparator.
        if (TextUtils.isEmpty(query)) {
            for (BookFile record : owner.items) {
                if (!FileUtils.hasBlockedPath(record)) {
                    newItems.add(record);
                }
            }
        } else {
            for (final BookFile record : owner.items) {
                if (!FileUtils.hasBlockedPath(record)) {
                    final String filename = record.getFilename();
                    if (filename.toLowerCase(Locale.ROOT).contains(query)) {
                        newItems.add(record);
                    }
                }
            }
            Collections.sort(newItems, new SearchComparator(query, 2));
        }
        
        FilterResults result = new FilterResults();
        result.values = newItems;
        return result;
    }
    
    @Override
    public final void publishResults(CharSequence constraint, FilterResults results) {
        if (results != null) {
            final String query = constraint == null ? "" : constraint.toString();
            final List<BookFile> items = (List<BookFile>) results.values;
            final Runnable runnable = new MainThreadTask(this, 11, query);
            // The MainThreadTask runs after the new list is committed and receives the query in
            // its original case.
            owner.submitList(items, runnable);
        }
    }
}
