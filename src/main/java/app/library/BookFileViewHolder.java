package app.library;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.t4_2;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import app.dialog.AppSettings;
import app.dialog.BookRegistry;
import app.util.FileUtils;

import ru.quavilio.basicpdfviewerreader.model.BookFile;
import ru.quavilio.basicpdfviewerreader.model.BookInfo;

public final class BookFileViewHolder extends RecyclerView.ViewHolder {
    public final t4_2 binding;
    
    public BookFileViewHolder(t4_2 binding) {
        super((LinearLayout)binding.b);
        this.binding = binding;
    }
    
    public final void bind(BookFile file, List<Object> payloads, int tab, ListPagerAdapter presenter) {
        if (payloads != null && !payloads.isEmpty()) {
            for (Object updateData : payloads) {
                if (updateData.equals("UPDATE_READ_PROGRESS")) {
                    updateProgress(file);
                }
            }
        }
        else {
            updateProgress(file);
            t4_2 v = binding;
            TextView fileName = (TextView) v.d;
            fileName.setText(file.getFilename());
            
            TextView filePath = (TextView) v.h;
            filePath.setText(file.getFirstPath());

            String fileInfo = file.getLastModifiedString(0) + " - " + file.getSizeString(0);
            TextView fileDetails = (TextView) v.g;
            fileDetails.setText(fileInfo);
            
            AppCompatImageView favIcon = (AppCompatImageView) v.c;
            Drawable favIconDrawable = ResourcesCompat.getDrawable(itemView.getResources(), FileUtils.iconForExtension(file.getExt()), itemView.getContext().getTheme());
            favIcon.setImageDrawable(favIconDrawable);
            
            favIcon.setOnClickListener(new FileClickListener(
                presenter, file, 0
            ));
            itemView.setOnClickListener(new FileClickListener(
                presenter, file, 1
            ));
            ((AppCompatImageView)v.e).setOnClickListener(new FileMenuListener(
                presenter, file, tab, 0
            ));
        }
    }
    
    public final void updateProgress(BookFile book) {
        AppSettings settings = AppSettings.getInstance();
        ProgressBar progressBar = (ProgressBar) binding.f;
        if (settings.proActivated) {
            BookRegistry bookRegistry = BookRegistry.getInstance();
            for (Object entry : bookRegistry.bookInfos) {
                BookInfo info = (BookInfo) entry;
                if (info.getSha1().equals(book.getSha1())) {
                    if (info.getMaxPages() <= 0) {
                        progressBar.setVisibility(View.INVISIBLE);
                    } else {
                        progressBar.setVisibility(View.VISIBLE);
                        progressBar.setMax(info.getMaxPages());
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
