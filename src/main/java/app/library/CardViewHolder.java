/*
 * Wraps a ScanState's CardView root as a RecyclerView holder and keeps the ScanState for binding.
 */
package app.library;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.f2_2;

import app.scan.ScanState;

public final class CardViewHolder extends f2_2 {
    public final ScanState binding;
    public CardViewHolder(ScanState view) {
        super((CardView) view.root);
        binding = view;
    }
}
