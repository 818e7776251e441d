package app.library;

import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Views карточки файла (rv_pdf_card).
 */
public final class PdfCardBinding {
    // корень
    public LinearLayout root;
    // iv_card_icon
    public AppCompatImageView icon;
    // tv_filename
    public TextView fileName;
    // iv_card_more
    public AppCompatImageView moreButton;
    // progress_pdf_read
    public ProgressBar readProgress;
    // tv_info
    public TextView info;
    // tv_path
    public TextView path;
}
