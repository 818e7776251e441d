package layouts;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import panels.BookmarksBinding;
import ru.quavilio.basicpdfviewerreader.R;

/**
 * Binding of the viewer's layouts. For view_pdf_viewer: content is the LayoutBinding of
 * view_pdf_content and panel the BookmarksBinding of view_pdf_bookmarks. For view_pdf_content:
 * container is its RelativeLayout, content the WebView, panel the bookmark bar and icon its mark.
 */
public final class LayoutBinding {
    public final Object container;
    public final Object content;
    public final Object panel;
    public final Object icon;

    public LayoutBinding(Object container, Object content, Object panel, Object icon) {
        this.container = container;
        this.content = content;
        this.panel = panel;
        this.icon = icon;
    }

    public static LayoutBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        inflater.inflate(R.layout.view_pdf_viewer, parent);
        View content = parent.findViewById(R.id.viewer_content);
        View panel = parent.findViewById(R.id.viewer_panel);
        return new LayoutBinding(parent,
                new LayoutBinding(content, content.findViewById(R.id.web_view),
                        content.findViewById(R.id.bookmark_bar), content.findViewById(R.id.bookmark_icon)),
                new BookmarksBinding((FrameLayout) panel, (RecyclerView) panel.findViewById(R.id.rv_bookmarks),
                        (LinearLayout) panel.findViewById(R.id.bookmarks_empty)),
                null);
    }
}
