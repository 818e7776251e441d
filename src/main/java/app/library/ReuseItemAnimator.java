package app.library;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Аниматор, который всегда переиспользует ViewHolder при обновлении элемента.
 */
public final class ReuseItemAnimator extends DefaultItemAnimator {
    @Override
    public final boolean canReuseUpdatedViewHolder(final RecyclerView.ViewHolder holder) {
        return true;
    }
}
