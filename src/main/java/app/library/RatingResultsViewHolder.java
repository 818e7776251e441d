/*
 * Binds one library page: attaches the page's BookFileAdapter to its list, switches between the
 * file list, a search-progress panel and an empty message, and shows or hides the rating card.
 * ListPagerAdapter drives it through bindWithPayloads, where a null or empty payload list means a
 * full bind and string payloads mean targeted refreshes. updateEmptyView and updateRatingCard both
 * read the item count of the adapter attached to the list, so their result depends on the full
 * bind having set that adapter.
 */
package app.library;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import app.dialog.AppSettings;
import holders.ListPageViews;
import rating.RatingCardViews;

import java.util.Iterator;
import java.util.List;

import ru.quavilio.basicpdfviewerreader.R;

/**
 * ViewHolder страницы списка файлов: список, пустое состояние, прогресс поиска и карточка оценки.
 */
public final class RatingResultsViewHolder extends RecyclerView.ViewHolder {
    /**
     * View references collected in ListPagerAdapter.onCreateViewHolder; their root is this
     * holder's itemView.
     */
    public final ListPageViews bindings;

    public RatingResultsViewHolder(ListPageViews views) {
        super((FrameLayout) views.root);
        this.bindings = views;
    }

    /**
     * Payloads are handled in order. CHECK_PLACEHOLDER re-evaluates the empty view, and
     * SEARCH_STARTED shows only the progress panel. SEARCH_COMPLETED shows the list when the
     * adapter has items and the empty-search message otherwise. CHECK_RATING re-evaluates the
     * card, and any other value is ignored.
     */
    public final void bindWithPayloads(final int position, final BookFileAdapter bookAdapter, final List<Object> payloads) {
        if (payloads != null && !payloads.isEmpty()) {
            final Iterator<Object> iterator = payloads.iterator();
            while (iterator.hasNext()) {
                final Object payload = iterator.next();
                if (!payload.equals("CHECK_PLACEHOLDER")) {
                    if (payload.equals("SEARCH_STARTED")) {
                        ((NestedScrollView) this.bindings.filesScroll).setVisibility(8);
                        ((LinearLayout) this.bindings.progress).setVisibility(View.VISIBLE);
                        ((LinearLayout) this.bindings.emptyList).setVisibility(View.GONE);
                    } else if (payload.equals("SEARCH_COMPLETED")) {
                        if ((((RecyclerView) this.bindings.filesList).getAdapter() != null) && (((RecyclerView) this.bindings.filesList).getAdapter().getItemCount() > 0)) {
                            ((NestedScrollView) this.bindings.filesScroll).setVisibility(View.VISIBLE);
                            ((LinearLayout) this.bindings.emptyList).setVisibility(View.GONE);
                            ((LinearLayout) this.bindings.progress).setVisibility(View.GONE);
                        } else {
                            ((NestedScrollView) this.bindings.filesScroll).setVisibility(8);
                            ((LinearLayout) this.bindings.progress).setVisibility(View.GONE);
                            this.showEmptyMessage(R.drawable.ic_empty_search, R.string.search_history_is_empty);
                        }
                    } else if (payload.equals("CHECK_RATING")) {
                        this.updateRatingCard(position);
                    }
                } else {
                    this.updateEmptyView(position);
                }
            }
            // Payload binds stop here, so the adapter, animator, card step and listeners set below
            // are left as they were.
            return;
        }
        ((RecyclerView) this.bindings.filesList).setItemAnimator(new ReuseItemAnimator());
        ((RecyclerView) this.bindings.filesList).setAdapter(bookAdapter);
        // The adapter is set before these two calls because both read its item count. Afterwards
        // the card is reset to its question step, and each button gets the code
        // ActionClickListener switches on: 0 and 1 for the question, 2 and 3 for rating, 4 and 5
        // for feedback.
        this.updateEmptyView(position);
        this.updateRatingCard(position);
        ((RatingCardViews) this.bindings.ratingCard).questionLayout.setVisibility(View.VISIBLE);
        ((RatingCardViews) this.bindings.ratingCard).feedbackLayout.setVisibility(View.GONE);
        ((RatingCardViews) this.bindings.ratingCard).rateLayout.setVisibility(View.GONE);
        ((RatingCardViews) this.bindings.ratingCard).questionYesButton.setOnClickListener(new ActionClickListener(this, 0));
        ((RatingCardViews) this.bindings.ratingCard).questionNoButton.setOnClickListener(new ActionClickListener(this, 1));
        ((RatingCardViews) this.bindings.ratingCard).rateNoButton.setOnClickListener(new ActionClickListener(this, 2));
        ((RatingCardViews) this.bindings.ratingCard).rateYesButton.setOnClickListener(new ActionClickListener(this, 3));
        ((RatingCardViews) this.bindings.ratingCard).feedbackNoButton.setOnClickListener(new ActionClickListener(this, 4));
        ((RatingCardViews) this.bindings.ratingCard).feedbackYesButton.setOnClickListener(new ActionClickListener(this, 5));
    }

    /**
     * Only makes the empty panel visible and fills it; callers hide the list and progress panels
     * themselves.
     */
    public final void showEmptyMessage(final int iconResId, final int stringResId) {
        final Context context = this.itemView.getContext();
        ((LinearLayout) this.bindings.emptyList).setVisibility(View.VISIBLE);
        ((AppCompatImageView) this.bindings.emptyIcon).setImageDrawable(ResourcesCompat.getDrawable(context.getResources(), iconResId, context.getTheme()));
        ((AppCompatTextView) this.bindings.emptyText).setText(stringResId);
    }

    /**
     * Карточка оценки видна только на странице 0, если в списке больше 5 файлов,
     * прочитано не меньше 5 и показ не отключен.
     */
    public final void updateRatingCard(final int pos) {
        // On page 0 with 6 files and PREF_BOOKS_OPEN_COUNT at 5, the card shows unless
        // SHOW_RATING_APP was stored as false. With exactly 5 files it stays hidden, because the
        // count must exceed 5.
        if (pos == 0 && ((RecyclerView) this.bindings.filesList).getAdapter() != null) {
            boolean show = false;

            if (((RecyclerView) this.bindings.filesList).getAdapter().getItemCount() > 5 &&
                    AppSettings.getInstance().preferences.getInt("PREF_BOOKS_OPEN_COUNT", 0) >= 5) {
                show = AppSettings.getInstance().preferences.getBoolean("SHOW_RATING_APP", true);
            }

            ((RatingCardViews) this.bindings.ratingCard).root.setVisibility(show ? 0 : 8);
        } else {
            ((RatingCardViews) this.bindings.ratingCard).root.setVisibility(View.GONE);
        }
    }

    public final void updateEmptyView(final int pos) {
        // When items are present, the list is shown and both other panels are hidden. When there
        // is no adapter or the count is zero, the list and progress are hidden and a message
        // chosen by page number is shown.
        if (((RecyclerView) this.bindings.filesList).getAdapter() != null && ((RecyclerView) this.bindings.filesList).getAdapter().getItemCount() > 0) {
            ((NestedScrollView) this.bindings.filesScroll).setVisibility(View.VISIBLE);
            ((LinearLayout) this.bindings.emptyList).setVisibility(View.GONE);
            ((LinearLayout) this.bindings.progress).setVisibility(View.GONE);
        } else {
            int text;
            int icon;
            ((NestedScrollView) this.bindings.filesScroll).setVisibility(8);
            ((LinearLayout) this.bindings.progress).setVisibility(View.GONE);

            icon = R.drawable.ic_empty_list;
            // 1 — недавние, 2 — избранные, иначе все файлы
            text = pos != 1 ? pos != 2 ? R.string.no_files_found_to_view : R.string.no_favorite_files_found
                    : R.string.no_recent_files_found;

            this.showEmptyMessage(icon, text);
        }
    }

}
