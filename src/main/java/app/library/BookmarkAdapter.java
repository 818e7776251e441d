/*
 * Binds each BookmarkData in items to an rv_bookmark_item row that shows its name and page. Row
 * taps and menu-button taps both reach the shared ViewerBookmarkListener through a
 * BookmarkClickListener that carries the bookmark and a mode: 0 for the row and 1 for the button.
 */
package app.library;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import app.viewer.ViewerBookmarkListener;
import ru.quavilio.basicpdfviewerreader.R;
import ru.quavilio.basicpdfviewerreader.model.BookBookmark;

/**
 * The bookmarks of the open book in the viewer's panel: a tap jumps to the page, the options
 * button opens the edit/delete popup.
 */
public final class BookmarkAdapter extends RecyclerView.Adapter {
    public final ViewerBookmarkListener listener;
    /**
     * items starts empty and is filled from outside; after changing it, the caller must notify the
     * adapter for the rows to update.
     */
    public final ArrayList<BookBookmark.BookmarkData> items = new ArrayList<>();

    public BookmarkAdapter(ViewerBookmarkListener listener) {
        this.listener = listener;
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        BookBookmark.BookmarkData bookmark = items.get(position);
        // Pages are stored from 0 and shown from 1, so a bookmark with page 4 displays page 5
        // through the bookmark_page string.
        View view = holder.itemView;
        ((TextView) view.findViewById(R.id.tv_bookmark_name)).setText(bookmark.getName());
        ((TextView) view.findViewById(R.id.tv_bookmark_page))
                .setText(view.getContext().getString(R.string.bookmark_page, bookmark.getPage() + 1));
        // New listeners are set on every bind, so a recycled row always acts on the bookmark it
        // currently shows.
        view.setOnClickListener(new BookmarkClickListener(listener, bookmark, 0));
        view.findViewById(R.id.btn_bookmark_menu).setOnClickListener(new BookmarkClickListener(listener, bookmark, 1));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.rv_bookmark_item, parent, false);
        // A plain anonymous ViewHolder is enough because onBindViewHolder looks up its views on
        // itemView each time.
        return new RecyclerView.ViewHolder(view) {
        };
    }
}
