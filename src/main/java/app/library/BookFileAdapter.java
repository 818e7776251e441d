/*
 * Shows one row's book files in a RecyclerView. The full sorted set is kept in items, while
 * ListAdapter displays a filtered subset of it. replaceItems copies and sorts new data. Both
 * replaceItems and search then send the parent pager row a SEARCH_STARTED payload and hand the
 * query to BookFileFilter, which submits its result back through submitList. refreshProgress sends
 * one shown card an UPDATE_READ_PROGRESS payload so BookFileViewHolder redraws only its progress
 * bar.
 */
package app.library;

import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import app.compare.FileComparator;
import app.sort.BookFileDiffCallback;

import ru.quavilio.basicpdfviewerreader.R;
import ru.quavilio.basicpdfviewerreader.model.BookFile;

public final class BookFileAdapter extends ListAdapter<BookFile, RecyclerView.ViewHolder> implements Filterable {
    public static final BookFileDiffCallback DIFF_CALLBACK = new BookFileDiffCallback();
    // === Basic properties ===
    public final ListPagerAdapter presenter;
    /**
     * Full unfiltered set. replaceItems fills and sorts it, and the filter reads it to build the
     * shown list, so getCurrentList() holds only the filtered subset.
     */
    public final ArrayList<BookFile> items = new ArrayList<>();
    public int sortField;
    /**
     * Read by sortItems: 0 gives an order factor of 1, and any other value gives -1.
     */
    public int sortDirection;
    /**
     * This list's row position in presenter. It is the target of row notifications, selects the
     * sort rule and is passed to cards as their tab.
     */
    public final int rowIndex;
    /**
     * Starts empty, so the first replaceItems shows every item that passes the blocked-path check.
     */
    public String query = "";

    public final BookFileFilter filterer = new BookFileFilter(this);

    public BookFileAdapter(int sortField, int sortDirection, int rowIndex, ListPagerAdapter presenter) {
        super(DIFF_CALLBACK);
        this.presenter = presenter;
        this.sortField = sortField;
        this.sortDirection = sortDirection;
        this.rowIndex = rowIndex;
    }

    public void search(String query) {
        // An unchanged query returns early, so filtering is not restarted and the parent row is
        // not notified again.
        if (this.query.equals(query)) {
            return;
        }
        this.query = query;

        // Tell the parent adapter's row that a search started
        presenter.notifyItemChanged(rowIndex, "SEARCH_STARTED");

        // Filter() is an asynchronous operation itself
        filterer.filter(this.query);
    }

    public void sortItems() {
        int order = this.sortDirection == 0 ? 1 : -1;
        if (this.rowIndex == 0) {
            Collections.sort(items, new BookFileComparator(this, order));
        } else if (this.rowIndex == 2) {
            if (Build.VERSION.SDK_INT >= 24) {
                Collections.sort(items, Comparator.comparing(new BookFileNameFunction()));
            } else {
                Collections.sort(items, new FileComparator(3));
            }
        }
    }

    public void replaceItems(List<BookFile> recordData) {
        // Passing items itself would clear the source before it is copied and leave the list
        // empty, so this case returns early.
        if (items == recordData) {
            return;
        }

        items.clear();
        for (BookFile record : recordData) {
            items.add(BookFile.copy(record));
        }
        // Sorting happens before filtering because an empty query keeps items in exactly this
        // order.
        sortItems();

        // Tell the parent adapter's row that a search started
        presenter.notifyItemChanged(rowIndex, "SEARCH_STARTED");

        // Filter() is an asynchronous operation itself
        filterer.filter(this.query);
    }

    public void refreshProgress(String sha1) {
        // Linear search of the shown list by SHA-1. A file that is filtered out of view is not
        // found, and nothing is notified.
        int refreshIndex = 0;
        for (; refreshIndex < getCurrentList().size(); refreshIndex++) {
            BookFile file = getItem(refreshIndex);
            if (file != null && file.getSha1().equals(sha1)) {
                break;
            }
        }
        if (refreshIndex >= getCurrentList().size()) {
            return;
        }
        // With this payload, bind updates only the progress bar and does not rebind the text, icon
        // or listeners.
        notifyItemChanged(refreshIndex, "UPDATE_READ_PROGRESS");
    }

    // === Overridden methods ===

    @Override
    public Filter getFilter() {
        return filterer;
    }

    public int getItemCount() {
        return getCurrentList().size();
    }

    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.rv_pdf_card, parent, false);
        
        // Keeps the ID being looked up, so after a failed lookup the exception names the first
        // missing child.
        int id;

        id = R.id.iv_card_icon;
        final AppCompatImageView itvCardIcon = androidx.viewbinding.ViewBindings.findChildViewById(view, id);
        if (itvCardIcon != null) {
            id = R.id.iv_card_more;
            final AppCompatImageView itvCardMore = androidx.viewbinding.ViewBindings.findChildViewById(view, id);
            if (itvCardMore != null) {
                id = R.id.progress_pdf_read;
                final ProgressBar progressPdfRead = androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                if (progressPdfRead != null) {
                    id = R.id.tv_filename;
                    final TextView tvFilename = androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                    if (tvFilename != null) {
                        id = R.id.tv_info;
                        final TextView tvInfo = androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                        if (tvInfo != null) {
                            id = R.id.tv_path;
                            final TextView tvPath = androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                            if (tvPath != null) {
                                PdfCardBinding binding = new PdfCardBinding();
                                // The layout root must be a LinearLayout, or this cast throws.
                                binding.root = (LinearLayout)view;
                                binding.icon = itvCardIcon;
                                binding.moreButton = itvCardMore;
                                binding.readProgress = progressPdfRead;
                                binding.fileName = tvFilename;
                                binding.info = tvInfo;
                                binding.path = tvPath;
                                return new BookFileViewHolder(binding);
                            }
                        }
                    }
                }
            }
        }

        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder vh, int position) {
        BookFileViewHolder realVh = (BookFileViewHolder) vh;

        BookFile file = getItem(position);
        realVh.bind(file, null, rowIndex, presenter);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder vh, int position,
                                 List payloads) {
        BookFileViewHolder realVh = (BookFileViewHolder) vh;

        BookFile file = getItem(position);
        // A null or empty payload list leads to a full bind, while a non-empty list acts only on
        // UPDATE_READ_PROGRESS.
        realVh.bind(file, payloads, rowIndex, presenter);
    }
}
