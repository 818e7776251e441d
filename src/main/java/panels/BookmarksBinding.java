/*
 * Holds the bookmark panel's frame, its list and the view shown when the list is empty, as found
 * by LayoutBinding.inflate; the constructor only stores them.
 */
package panels;

import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Binding of the viewer's bookmark panel (view_pdf_bookmarks), made by layouts.LayoutBinding.
 */
public final class BookmarksBinding {
    public final FrameLayout frame;
    public final RecyclerView recycler;
    public final LinearLayout emptyView;

    public BookmarksBinding(FrameLayout frame, RecyclerView recycler, LinearLayout emptyView) {
        this.frame = frame;
        this.recycler = recycler;
        this.emptyView = emptyView;
    }
}
