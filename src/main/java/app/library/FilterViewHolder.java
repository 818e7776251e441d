package app.library;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import ru.quavilio.basicpdfviewerreader.R;

/**
 * ViewHolder элемента списка фильтров: имя, путь и кнопка удаления.
 */
public final class FilterViewHolder extends RecyclerView.ViewHolder {
    /**
     * Полный путь фильтра.
     */
    public final TextView filterPath;

    /**
     * Кнопка удаления фильтра.
     */
    public final ImageView deleteButton;

    /**
     * Имя фильтра — последний сегмент пути.
     */
    public final TextView filterName;

    public static final int DEFAULT_TYPE = 0;

    public FilterViewHolder(final View itemView) {
        super(itemView);
        this.filterName = itemView.findViewById(R.id.tv_filter_name);
        this.filterPath = itemView.findViewById(R.id.tv_filter_path);
        this.deleteButton = itemView.findViewById(R.id.iv_filter_delete);
    }
}
