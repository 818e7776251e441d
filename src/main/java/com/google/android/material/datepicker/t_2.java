package com.google.android.material.datepicker;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import java.util.ArrayList;

import app.dialog.AppSettings;
import app.dialog.BookRegistry;
import layouts.LayoutBinding;
import ru.quavilio.basicpdfviewerreader.customviews.PdfViewer;
import ru.quavilio.basicpdfviewerreader.model.BookBookmark;

public final class t_2 implements View.OnClickListener {
    public final Object target;
    public final int mode;

    public t_2(Object target, int mode) {
        this.target = target;
        this.mode = mode;
    }

    @Override
    public final void onClick(View v) {
        switch (mode) {
            case 7: {
                // The viewer's bookmark bar: a bookmark at the current page, saved and listed
                PdfViewer viewer = (PdfViewer) target;
                if (!viewer.ready || viewer.bookmarkIndex == -1) return;
                ArrayList<BookBookmark> bookmarks = BookRegistry.getInstance().bookmarks;
                BookBookmark.BookmarkData data = bookmarks.get(viewer.bookmarkIndex)
                        .addBookmarkData(viewer.getContext(), viewer.currentPage);
                AppSettings.get().saveBookmarks(bookmarks);
                viewer.adapter.items.add(data);
                viewer.adapter.notifyItemInserted(viewer.adapter.items.size() - 1);
                viewer.updateEmptyState();
                ((AppCompatImageView) ((LayoutBinding) viewer.binding.content).icon).setVisibility(View.VISIBLE);
                return;
            }
        }
    }
}
