package com.google.android.material.datepicker;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import java.util.ArrayList;

import adapters.BookmarkAdapter;
import app.dialog.AppSettings;
import app.dialog.BookRegistry;
import layouts.LayoutBinding;
import ru.quavilio.basicpdfviewerreader.customviews.PdfViewer;
import ru.quavilio.basicpdfviewerreader.model.BookBookmark;

public final class t_2 implements View.OnClickListener {
    public final Object target;
    public final int code;

    public t_2(Object target, int code) {
        this.target = target;
        this.code = code;
    }

    @Override
    public final void onClick(View v) {
        switch (code) {
            case 7 -> {
                // The viewer's bookmark bar: a bookmark at the current page, saved and listed
                PdfViewer viewer = (PdfViewer) target;
                if (!viewer.getReady() || viewer.getBookmarkIndex() == -1) return;
                ArrayList<BookBookmark> bookmarks = BookRegistry.getInstance().bookmarks;
                BookBookmark.BookmarkData data = bookmarks.get(viewer.getBookmarkIndex())
                        .addBookmarkData(viewer.getContext(), viewer.getCurrentPage());
                AppSettings.get().saveBookmarks(bookmarks);
                BookmarkAdapter adapter = viewer.getAdapter();
                adapter.items.add(data);
                adapter.notifyItemInserted(adapter.items.size() - 1);
                viewer.updateEmptyState();
                ((AppCompatImageView) ((LayoutBinding) viewer.getBinding().content).icon).setVisibility(View.VISIBLE);
            }
        }
    }
}
