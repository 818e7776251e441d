/*
 * Toggles a book's membership in the view model's list 2 from a popup menu item: isFavorite picks
 * removal or addition, the popup is dismissed first, and the changed list is published back so its
 * observers refresh.
 */
package app.ui.handlers;

import android.view.View;
import android.widget.PopupWindow;

import java.util.ArrayList;

import ru.quavilio.basicpdfviewerreader.activity.MainActivity;
import ru.quavilio.basicpdfviewerreader.model.BookFile;

public final class FavoriteClickListener implements View.OnClickListener {

    public final MainActivity activity;
    public final PopupWindow popup;
    public final boolean isFavorite;
    public final BookFile book;

    public FavoriteClickListener(MainActivity mainActivity, PopupWindow popupWindow, boolean favorite, BookFile bookFile) {
        this.activity = mainActivity;
        this.popup = popupWindow;
        this.isFavorite = favorite;
        this.book = bookFile;
    }

    @Override
    public final void onClick(View view) {
        int i = MainActivity.defaultFlags;
        MainActivity activity = this.activity;
        activity.getClass();
        this.popup.dismiss();
        BookFile book = this.book;

        // Removal publishes even when the book was not in the list; a null list leaves everything
        // unchanged.
        if (this.isFavorite) {
            BookListViewModel viewModel = activity.viewModel;
            ArrayList list2 = viewModel.listFor(2);
            if (list2 != null) {
                list2.remove(book);
                viewModel.publish(2, list2);
            }
            return;
        }

        BookListViewModel viewModel = activity.viewModel;
        ArrayList list2 = viewModel.listFor(2);
        if (list2 != null) {
            // The contains check, which relies on BookFile equality, keeps the book from being
            // added twice.
            if (!list2.contains(book)) {
                list2.add(book);
            }
            viewModel.publish(2, list2);
        }
    }
}
