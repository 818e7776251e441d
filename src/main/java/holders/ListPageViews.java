/*
 * Mutable holder for the views of one list page: the empty state, rating card, file list with its
 * scroll view, and the progress indicator. Every field starts null and must be set by whoever
 * builds the page.
 */
package holders;

import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import rating.RatingCardViews;

/**
 * Views страницы списка (item_list_pager).
 */
public final class ListPageViews {
    public FrameLayout root;
    public LinearLayout emptyList;
    public AppCompatImageView emptyIcon;
    public RatingCardViews ratingCard;
    public RecyclerView filesList;
    public NestedScrollView filesScroll;
    public LinearLayout progress;
    public AppCompatTextView emptyText;
    public AppCompatTextView progressText;
}
