/*
 * Handles the entries of a file's popup menu; the type fixed at construction picks the action, and
 * every branch dismisses the popup first. Type 0 builds an info dialog with name, size,
 * modification date, icon and every stored path. Type 1 shares the first path, and types 2 and 3
 * open the book in an external viewer whose app id comes from string resources. Any other type
 * removes the book from view-model list 1 and republishes it.
 */
package app.ui.handlers;

import android.content.res.Resources;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Locale;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

import app.dialog.DialogButtonListener;
import app.dialog.DialogManager;
import ru.quavilio.basicpdfviewerreader.R;
import ru.quavilio.basicpdfviewerreader.activity.MainActivity;
import ru.quavilio.basicpdfviewerreader.model.BookFile;
import app.util.FileUtils;

public final class FileActionClickListener implements View.OnClickListener {

    public final int type;
    public final MainActivity activity;
    public final BookFile book;
    public final PopupWindow popup;

    public FileActionClickListener(MainActivity mainActivity, PopupWindow popupWindow, BookFile bookFile, int i) {
        this.type = i;
        this.activity = mainActivity;
        this.popup = popupWindow;
        this.book = bookFile;
    }

    @Override
    public final void onClick(View v) {
        switch (this.type) {
            case 0:
                int i = MainActivity.defaultFlags;
                activity.getClass();
                popup.dismiss();
                DialogManager manager = DialogManager.getInstance();
                manager.dismiss(activity);
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                LayoutInflater from = LayoutInflater.from(activity);
                // Inflated without a parent because the AlertDialog becomes its container through
                // setView.
                View inflate = from.inflate(R.layout.dialog_info, null, false);
                builder.setView(inflate);
                TextView textView = (TextView) inflate.findViewById(R.id.tv_info_name);
                TextView textView2 = (TextView) inflate.findViewById(R.id.tv_info_modified);
                TextView textView3 = (TextView) inflate.findViewById(R.id.tv_info_size);
                ImageView iv = (ImageView) inflate.findViewById(R.id.iv_info_icon);
                LinearLayout ll = (LinearLayout) inflate.findViewById(R.id.info_paths);
                textView.setText(this.book.getFilename());
                // human-readable file size
                double size = book.getSize();
                DecimalFormat df = new DecimalFormat("#.##");
                // Sizes use 1024-based units with up to two decimals: 2621440 bytes gives 2.5 MB,
                // 1536 gives 1.5 KB and 512 gives 512 B; exactly 1048576 is not above the limit
                // and shows as 1024 KB.
                if (size > 1048576L) {
                    textView3.setText(df.format(size / 1048576L) + " MB");
                } else {
                    double d = size / 1024L;
                    // KB needs a quotient strictly above 1, so exactly 1024 bytes shows as 1024 B.
                    if (d > 1.0) {
                        textView3.setText(df.format(d) + " KB");
                    } else {
                        textView3.setText(df.format(size) + " B");
                    }
                }
                /* format modification date into string */
                textView2.setText(book.getLastModifiedString(0));
                Resources res = activity.getResources();
                // The icon is picked from the file extension and resolved against the activity
                // theme.
                int iconRes = FileUtils.iconForExtension(book.getExt());
                Resources.Theme theme = activity.getTheme();
                iv.setImageDrawable(ResourcesCompat.getDrawable(res, iconRes, theme));
                int i1 = 0;
                // Each path gets its own selectable TextView, numbered from 1 after the numero
                // sign, such as "№1: /storage/a.pdf" and then "№2: ...", spaced 4 dp apart.
                for (String path : book.getPaths()) {
                    // idx is computed before use so numbering starts at 1, and i1 carries the
                    // count into the next iteration.
                    int idx = i1 + 1;
                    TextView textV = new TextView(activity);
                    textV.setTextColor(ContextCompat.getColor(activity, R.color.dialog_text));
                    textV.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0F);
                    textV.setTextDirection(View.TEXT_DIRECTION_LOCALE);
                    textV.setTextAlignment(View.TEXT_ALIGNMENT_GRAVITY);
                    textV.setTextIsSelectable(true);
                    String formatted = String.format(Locale.getDefault(), "\u2116%d: %s", idx, path);
                    textV.setText(formatted);
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    lp.topMargin = FileUtils.dpToPx(4);
                    textV.setLayoutParams(lp);
                    ll.addView(textV);
                    i1 = idx;
                }
                (inflate.findViewById(R.id.tv_positive)).setOnClickListener(new DialogButtonListener(manager, 11));
                manager.show2(activity, builder);
                return;
            case 1:
                int i3 = MainActivity.defaultFlags;
                activity.getClass();
                popup.dismiss();
                // Only the first stored path is shared, even when the book has several.
                activity.startShareTask(book.getFirstPath());
                return;
            case 2:
                int i4 = MainActivity.defaultFlags;
                activity.getClass();
                popup.dismiss();
                // Types 2 and 3 differ only in which app id resource is passed to the external
                // viewer.
                FileUtils.openWithExternalViewer(activity, book, activity.getString(R.string.image_render_app_id));
                return;
            case 3:
                int i5 = MainActivity.defaultFlags;
                activity.getClass();
                popup.dismiss();
                FileUtils.openWithExternalViewer(activity, book, activity.getString(R.string.video_render_app_id));
                return;
            default:
                int i6 = MainActivity.defaultFlags;
                activity.getClass();
                popup.dismiss();
                // Removes the book from list 1 and republishes it; a null list leaves everything
                // unchanged.
                BookListViewModel vm = activity.viewModel;
                ArrayList list2 = vm.listFor(1);
                if (list2 != null) {
                    list2.remove(book);
                    vm.publish(1, list2);
                }
                return;
        }
    }
}
