/*
 * Orders book files by file name with String.compareTo, which is case-sensitive, so uppercase
 * names come before lowercase ones; the type field is not used.
 */
package app.compare;

import java.util.Comparator;

import ru.quavilio.basicpdfviewerreader.model.BookFile;

/**
 * Сравнивает файлы по имени (для API < 24, где нет Comparator.comparing).
 */
public final class FileComparator implements Comparator<Object> {
    public final int type;

    public FileComparator(final int type) {
        this.type = type;
    }

    @Override
    public final int compare(final Object o1, final Object o2) {
        return ((BookFile) o1).getFilename().compareTo(((BookFile) o2).getFilename());
    }
}
