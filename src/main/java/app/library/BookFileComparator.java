/*
 * Orders BookFile entries for a BookFileAdapter and reads the adapter's current sort field on
 * every comparison, so a changed field takes effect on the next sort without a new comparator.
 */
package app.library;

import java.util.Comparator;
import java.util.Date;

import ru.quavilio.basicpdfviewerreader.model.BookFile;

/**
 * Сравнивает файлы по текущему полю сортировки адаптера (1 — размер, 2 — дата изменения,
 * иначе имя без учета регистра) и умножает результат на direction.
 */
public final class BookFileComparator implements Comparator<Object> {
    public final BookFileAdapter sortState;
    public final int direction;

    public BookFileComparator(final BookFileAdapter sortState, final int dir) {
        this.sortState = sortState;
        this.direction = dir;
    }

    @Override
    public final int compare(final Object bookFile1, final Object bookFile2) {
        final BookFile file1 = (BookFile) bookFile1;
        final BookFile file2 = (BookFile) bookFile2;

        final int sortType = sortState.sortField;

        int result;
        switch (sortType) {
            case 1: {
                result = Long.compare(file1.getSize(), file2.getSize());
                break;
            }

            case 2: {
                Date date1 = new Date(file1.getLastModified());
                Date date2 = new Date(file2.getLastModified());
                // The arguments are swapped, so with direction 1 newer files come first: times 100
                // for file1 and 200 for file2 give 1, which places file1 after file2.
                result = date2.compareTo(date1);
                break;
            }

            default: {
                result = file1.getFilename().compareToIgnoreCase(file2.getFilename());
                break;
            }
        }

        // Sizes 10 and 20 compare as -1, and with direction -1 that becomes 1, which puts the
        // larger file first; a direction of 0 makes every pair equal.
        return result * this.direction;
    }
}
