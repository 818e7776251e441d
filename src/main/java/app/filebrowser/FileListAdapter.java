/*
 * Shows a list of FileItem entries in a RecyclerView, one row per entry with an icon, a type label
 * and the entry name. onCreateViewHolder checks that the inflated row has its three expected
 * children and wraps them in a FileViewHolder. onBindViewHolder fills those children and attaches
 * a DebugSwitchListener with action 0, carrying the holder and host, so a tap is handled by the
 * picker. The showStorageRoots flag swaps file-type icons for storage icons.
 */
package app.filebrowser;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import binding.LayoutBinding;

import callbacks.InitCallback;

import icons.DrawableLoader;

import java.io.File;
import java.util.List;

import model.FileItem;

import ru.quavilio.basicpdfviewerreader.R;

public final class FileListAdapter extends RecyclerView.Adapter {
    /**
     * The constructor stores the caller's list itself. Entries are read by position both here and
     * in the click handler, and the item count is the list's size at each call.
     */
    public final List files;
    public final boolean showStorageRoots;
    /**
     * host is read when each row binds, so it must be set before rows bind; a row bound earlier
     * keeps the value it saw until it is rebound.
     */
    public InitCallback host;

    public FileListAdapter(List files, boolean showStorageRoots) {
        this.files = files;
        this.showStorageRoots = showStorageRoots;
    }

    @Override
    public final int getItemCount() {
        return this.files.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        FileViewHolder viewHolder = (FileViewHolder) holder;
        FileItem item = (FileItem) this.files.get(position);
        InitCallback callback = host;
        Context context = viewHolder.itemView.getContext();
        // 1 for a directory, 2 for a file
        int type = 1;
        // A path that does not exist is not a directory either, so it is labelled as a file.
        if (!new File(item.path).isDirectory()) {
            type = 2;
        }
        int res;
        // In storage-root mode the icon depends only on the path. The primary external storage
        // path gets the hard disk icon and every other path the SD card icon, while the type label
        // below still follows the directory check.
        if (showStorageRoots) {
            String rootPath = Environment.getExternalStorageDirectory().getAbsolutePath();
            res = item.path.equals(rootPath) ? R.drawable.ic_afp_hard_disk : R.drawable.ic_afp_sd_storage_black;
        } else {
            res = DrawableLoader.iconRes(type);
        }
        Drawable icon = ResourcesCompat.getDrawable(context.getResources(), res, context.getTheme());
        LayoutBinding binding = viewHolder.binding;
        ((AppCompatImageView) binding.first).setImageDrawable(icon);
        ((AppCompatTextView) binding.second).setText(DrawableLoader.typeName(type));
        ((AppCompatTextView) binding.third).setText(item.name);
        viewHolder.itemView.setOnClickListener(new DebugSwitchListener(viewHolder, 0, callback));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.afp_item_file, parent, false);
        // missingId always names the next child to be looked up, so the exception reports the
        // first absent one; e.g. with the image found and the subtitle missing, it names
        // item_file_subtitle.
        int missingId = R.id.item_file_image;
        AppCompatImageView image = ViewBindings.findChildViewById(view,
                R.id.item_file_image);
        if (image != null) {
            missingId = R.id.item_file_subtitle;
            AppCompatTextView subtitle = ViewBindings.findChildViewById(view,
                    R.id.item_file_subtitle);
            if (subtitle != null) {
                missingId = R.id.item_file_title;
                AppCompatTextView title = ViewBindings.findChildViewById(view,
                        R.id.item_file_title);
                if (title != null) {
                    LayoutBinding binding = new LayoutBinding((LinearLayout) view, image, subtitle, title);
                    return new FileViewHolder(binding);
                }
            }
        }
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
