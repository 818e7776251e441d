package panels;

import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Binding of the viewer's bookmark panel (view_pdf_bookmarks), made by layouts.LayoutBinding.
 */
public final class BookmarksBinding {
    public final FrameLayout root;
    public final RecyclerView recycler;
    public final LinearLayout emptyView;

    public BookmarksBinding(FrameLayout root, RecyclerView recycler, LinearLayout emptyView) {
        this.root = root;
        this.recycler = recycler;
        this.emptyView = emptyView;
    }
}
