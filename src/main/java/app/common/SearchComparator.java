/*
 * Orders book files by where the query first occurs in their lower-cased file name, earliest
 * first; the type field is not read by compare.
 */
package app.common;

import java.util.Comparator;
import java.util.Locale;

import ru.quavilio.basicpdfviewerreader.model.BookFile;

/**
 * Ставит выше файлы, в имени которых запрос найден раньше.
 */
public final class SearchComparator implements Comparator<Object> {
    public final String query;
    public final int type;

    public SearchComparator(final String query, final int type) {
        this.query = query;
        this.type = type;
    }

    @Override
    public final int compare(final Object o1, final Object o2) {
        // indexOf gives -1 when the name lacks the query, so such files sort before every match.
        // Only the name is lowered, so the query must be lower case to match. Example: query
        // "pdf", "MyPdf.pdf" gives 2 and "notes" gives -1, so "notes" comes first.
        final int index1 = ((BookFile) o1).getFilename().toLowerCase(Locale.ROOT).indexOf(query);
        final int index2 = ((BookFile) o2).getFilename().toLowerCase(Locale.ROOT).indexOf(query);
        return Integer.compare(index1, index2);
    }
}
