/*
 * Shows a toast with the given string resource and duration, such as Toast.LENGTH_SHORT.
 */
package app.ui;

import android.content.Context;
import android.widget.Toast;

public final class Toasts {

    public static void show(Context context, int resId, int duration) {
        Toast.makeText(context, resId, duration).show();
    }
}
