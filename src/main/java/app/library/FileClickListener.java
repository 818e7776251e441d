package app.library;

import android.view.View;

import com.google.android.gms.internal.ads.je;

import ru.quavilio.basicpdfviewerreader.model.BookFile;

public final class FileClickListener implements View.OnClickListener {
    public final int action;
    public final je presenter;
    public final BookFile file;
    
    public FileClickListener(je presenter, BookFile file, int action) {
        this.action = action;
        this.presenter = presenter;
        this.file = file;
    }
    
    @Override
    public final void onClick(View v) {
        switch (action) {
            case 0: presenter.e(file, false); break;
            default: presenter.e(file, true); break;
        }
    }
}
