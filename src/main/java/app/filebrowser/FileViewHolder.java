/*
 * Holds a row's view binding and uses its root layout as the item view, so adapters reach child
 * views through binding.
 */
package app.filebrowser;

import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import binding.LayoutBinding;

public final class FileViewHolder extends RecyclerView.ViewHolder {
    public final LayoutBinding binding;

    public FileViewHolder(LayoutBinding binding) {
        super((LinearLayout) binding.root);
        this.binding = binding;
    }
}
