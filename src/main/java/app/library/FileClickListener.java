/*
 * Forwards a card click to presenter.onFileClick, passing false for action 0 and true for any
 * other action; the card icon uses 0 and the card body uses 1.
 */
package app.library;

import android.view.View;

import ru.quavilio.basicpdfviewerreader.model.BookFile;

public final class FileClickListener implements View.OnClickListener {
    public final int action;
    public final ListPagerAdapter presenter;
    public final BookFile file;
    
    public FileClickListener(ListPagerAdapter presenter, BookFile file, int action) {
        this.action = action;
        this.presenter = presenter;
        this.file = file;
    }
    
    @Override
    public final void onClick(View v) {
        switch (action) {
            case 0: presenter.onFileClick(file, false); break;
            default: presenter.onFileClick(file, true); break;
        }
    }
}
