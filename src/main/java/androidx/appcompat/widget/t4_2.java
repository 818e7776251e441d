package androidx.appcompat.widget;

import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Views карточки файла (rv_pdf_card).
 */
public final class t4_2 {
    // корень
    public LinearLayout b;
    // iv_card_icon
    public AppCompatImageView c;
    // tv_filename
    public TextView d;
    // iv_card_more
    public AppCompatImageView e;
    // progress_pdf_read
    public ProgressBar f;
    // tv_info
    public TextView g;
    // tv_path
    public TextView h;
}
