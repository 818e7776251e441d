/*
 * Maps a BookFile to its filename, for use wherever a Function from file to text is needed.
 */
package app.library;

import java.util.function.Function;

import ru.quavilio.basicpdfviewerreader.model.BookFile;

public final class BookFileNameFunction implements Function<BookFile, String> {
    @Override
    public final String apply(final BookFile o) {
        return o.getFilename();
    }
}
