/*
 * Binds one book card. A full bind fills in the name, path, date-and-size line and extension-based
 * icon and sets three click handlers, while a payload bind refreshes only the read-progress bar.
 * Progress comes from the BookRegistry entry whose SHA-1 matches the file, and it is shown only
 * when AppSettings reports pro activated.
 */
package app.library;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import app.dialog.AppSettings;
import app.dialog.BookRegistry;
import app.util.FileUtils;

import ru.quavilio.basicpdfviewerreader.model.BookFile;
import ru.quavilio.basicpdfviewerreader.model.BookInfo;

public final class BookFileViewHolder extends RecyclerView.ViewHolder {
    public final PdfCardBinding binding;
    
    public BookFileViewHolder(PdfCardBinding binding) {
        super(binding.root);
        this.binding = binding;
    }
    
    public final void bind(BookFile file, List<Object> payloads, int tab, ListPagerAdapter presenter) {
        // Payload binds handle only UPDATE_READ_PROGRESS; any other payload value leaves the card
        // as it was.
        if (payloads != null && !payloads.isEmpty()) {
            for (Object updateData : payloads) {
                if (updateData.equals("UPDATE_READ_PROGRESS")) {
                    updateProgress(file);
                }
            }
        }
        else {
            updateProgress(file);
            TextView fileName = binding.fileName;
            fileName.setText(file.getFilename());
            
            TextView filePath = binding.path;
            filePath.setText(file.getFirstPath());

            String fileInfo = file.getLastModifiedString(0) + " - " + file.getSizeString(0);
            TextView fileDetails = binding.info;
            fileDetails.setText(fileInfo);
            
            AppCompatImageView favIcon = binding.icon;
            Drawable favIconDrawable = ResourcesCompat.getDrawable(itemView.getResources(), FileUtils.iconForExtension(file.getExt()), itemView.getContext().getTheme());
            favIcon.setImageDrawable(favIconDrawable);
            
            // A click on the icon calls onFileClick with false, and a click anywhere else on the
            // card passes true.
            favIcon.setOnClickListener(new FileClickListener(
                presenter, file, 0
            ));
            itemView.setOnClickListener(new FileClickListener(
                presenter, file, 1
            ));
            // The tab is passed so the file menu can show entries specific to this row.
            binding.moreButton.setOnClickListener(new FileMenuListener(
                presenter, file, tab, 0
            ));
        }
    }
    
    public final void updateProgress(BookFile book) {
        AppSettings settings = AppSettings.getInstance();
        ProgressBar progressBar = binding.readProgress;
        // Without pro the bar is GONE and frees its space; with pro but no usable record it is
        // INVISIBLE and keeps the card's height.
        if (settings.proActivated) {
            BookRegistry bookRegistry = BookRegistry.getInstance();
            for (Object entry : bookRegistry.bookInfos) {
                BookInfo info = (BookInfo) entry;
                if (info.getSha1().equals(book.getSha1())) {
                    // A page count of zero or less cannot scale the bar, so the bar is hidden.
                    if (info.getMaxPages() <= 0) {
                        progressBar.setVisibility(View.INVISIBLE);
                    } else {
                        progressBar.setVisibility(View.VISIBLE);
                        progressBar.setMax(info.getMaxPages());
                        // The stored page is offset by one, so page 4 of 10 fills the bar to 5/10.
                        progressBar.setProgress(info.getPage() + 1);
                    }
                    return;
                }
            }
            progressBar.setVisibility(View.INVISIBLE);
        }
        else {
            progressBar.setVisibility(View.GONE);
        }
    }
}
