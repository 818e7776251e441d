/*
 * Inflates logger_view and looks up its log list, clear button and copy button once, keeping them
 * in final fields.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import ru.quavilio.basicpdfviewerreader.R;

/**
 * Binding of the layout logger_view.
 */
public final class LoggerViewBinding {

    public final LinearLayout root;
    public final RecyclerView logList;
    public final View clearButton;
    public final View copyButton;

    private LoggerViewBinding(LinearLayout root) {
        this.root = root;
        this.logList = root.findViewById(R.id.log_list);
        this.clearButton = root.findViewById(R.id.clear_button);
        this.copyButton = root.findViewById(R.id.copy_button);
    }

    public static LoggerViewBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated with attachToParent false and added afterwards, so the inflated layout is
        // returned rather than the parent; attaching requires a non-null parent.
        View root = inflater.inflate(R.layout.logger_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // The layout's root must be a LinearLayout or this cast fails.
        return new LoggerViewBinding((LinearLayout) root);
    }
}
