package app.sort;

import androidx.recyclerview.widget.DiffUtil;

import ru.quavilio.basicpdfviewerreader.model.BookFile;

/**
 * Сравнение элементов списка файлов для ListAdapter: тот же файл - тот же sha1.
 */
public final class BookFileDiffCallback extends DiffUtil.ItemCallback<BookFile> {
    @Override
    public final boolean areItemsTheSame(BookFile oldItem, BookFile newItem) {
        return oldItem.getSha1().equals(newItem.getSha1());
    }

    @Override
    public final boolean areContentsTheSame(BookFile oldItem, BookFile newItem) {
        return oldItem.equals(newItem);
    }
}
