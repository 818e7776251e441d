package app.library;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.handlers.ActivityCallbacks;
import app.filebrowser.DebugSwitchListener;

import java.util.ArrayList;

import ru.quavilio.basicpdfviewerreader.R;

/**
 * Адаптер списка путей фильтров с кнопкой удаления у каждого элемента.
 */
public final class ExcludedFolderAdapter extends RecyclerView.Adapter {

    /**
     * Получатель событий нажатия на кнопку удаления.
     */
    public final ActivityCallbacks filterListener;

    /**
     * Копия списка путей фильтров.
     */
    public final ArrayList<String> items;

    public ExcludedFolderAdapter(final ArrayList<String> list, final ActivityCallbacks callback) {
        this.items = new ArrayList<String>(list);
        this.filterListener = callback;
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    /**
     * Показывает имя (последний сегмент пути) и полный путь, назначает обработчик удаления.
     */
    @Override
    public final void onBindViewHolder (final RecyclerView.ViewHolder holder, final int position) {
        final String fileName = this.items.get(position);
        final FilterViewHolder holder2 = (FilterViewHolder) holder;

        holder2.filterName.setText(fileName.substring(fileName.lastIndexOf("/") + 1));
        holder2.filterPath.setText(fileName);

        final DebugSwitchListener listener = new DebugSwitchListener (
                this.filterListener, 2, fileName);

        holder2.deleteButton.setOnClickListener(listener);
    }

    /**
     * Создает FilterViewHolder из разметки rv_filter_item.
     * @return new created ViewHolder
     */
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        final LayoutInflater li = LayoutInflater.from(parent.getContext());

        View view = li.inflate(R.layout.rv_filter_item, parent, false); //attachToRoot false

        return new FilterViewHolder(view);
    }
}
