package app.library;

import java.util.function.Function;

import ru.quavilio.basicpdfviewerreader.model.BookFile;

public final class BookFileNameFunction implements Function<Object, Object> {
    @Override
    public final Object apply(final Object o) {
        return ((BookFile) o).getFilename();
    }
}
