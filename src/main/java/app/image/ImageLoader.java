/*
 * Sets a drawable resource on an ImageView, resolved with the given context's theme so that theme
 * attributes in the drawable apply.
 */
package app.image;

import android.content.Context;
import android.content.res.Resources;
import android.widget.ImageView;

import androidx.core.content.res.ResourcesCompat;

public final class ImageLoader {
    /**
     * Ставит drawable из ресурсов в ImageView с темой контекста.
     */
    public static void loadInto(final Context context, final Resources resources, final int id, final ImageView view) {
        view.setImageDrawable(ResourcesCompat.getDrawable(resources, id, context.getTheme()));
    }
}
