package binding;

import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

/**
 * Binding of the layout afp_item_file: icon, type and name of a picker row.
 */
public final class LayoutBinding {
    public final LinearLayout root;
    public final AppCompatImageView first;
    public final AppCompatTextView second;
    public final AppCompatTextView third;

    public LayoutBinding(LinearLayout root, AppCompatImageView first, AppCompatTextView second,
            AppCompatTextView third) {
        this.root = root;
        this.first = first;
        this.second = second;
        this.third = third;
    }
}
