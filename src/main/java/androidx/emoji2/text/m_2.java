package androidx.emoji2.text;

import app.ui.handlers.BookListViewModel;
import ru.quavilio.basicpdfviewerreader.activity.MainActivity;
import ru.quavilio.basicpdfviewerreader.model.BookFile;

/**
 * Задача главного потока. Код 2: файл удален - убрать путь из списков и из сведений о книге.
 */
public final class m_2 implements Runnable {
    public final Object a;
    public final Object b;
    public final Object c;
    public final int code;

    public m_2(Object a, Object b, Object c, int code) {
        this.a = a;
        this.b = b;
        this.c = c;
        this.code = code;
    }

    @Override
    public final void run() {
        final MainActivity activity = (MainActivity) this.a;
        final String sha1 = (String) this.b;
        final String path = (String) this.c;
        final BookListViewModel viewModel = activity.viewModel;
        viewModel.removePath(0, sha1, path);
        viewModel.removePath(1, sha1, path);
        viewModel.removePath(2, sha1, path);
        final BookFile book = activity.detailBook;
        if (book != null && book.getSha1().equals(sha1)) {
            book.removePath(path);
            if (book.isEmptyPaths()) {
                activity.showMainScreen();
            } else {
                activity.updateBookDetail();
            }
        }
    }
}
