/*
 * Shows log items in a RecyclerView, one small black TextView row each, and joins them into one
 * text block. addLog and clear change the entries list and then send the matching insert or
 * range-remove notice, so the list updates without a full rebind. Rows and getLogsText use the
 * same toString text of each item.
 */
package logger;

import android.graphics.Color;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

public final class LogAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public final ArrayList<LogItem> entries = new ArrayList<>();

    public void addLog(LogItem item) {
        entries.add(item);
        // The new item sits at the last index, e.g. position 3 after adding to a list that held 3
        // entries.
        notifyItemInserted(entries.size() - 1);
    }

    public void clear() {
        // The size is read before clearing because the remove notice needs the old count; with no
        // entries the range is empty.
        int size = entries.size();
        entries.clear();
        notifyItemRangeRemoved(0, size);
    }

    public String getLogsText() {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < entries.size(); i++) {
            // A newline goes only between entries, so the text has no trailing newline and an
            // empty list gives an empty string.
            if (i > 0) {
                sb.append("\n");
            }
            sb.append(entries.get(i).toString());
        }
        return sb.toString();
    }

    @Override
    public int getItemCount() {
        return entries.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView textView = new TextView(parent.getContext());
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
        textView.setTextColor(Color.BLACK);
        // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass is needed to wrap
        // the TextView.
        return new RecyclerView.ViewHolder(textView) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((TextView) holder.itemView).setText(entries.get(position).toString());
    }
}
