package androidx.activity;

import android.content.Context;
import android.widget.Toast;

public final class b_2 {

    public static void A(Context context, int resId, int duration) {
        Toast.makeText(context, resId, duration).show();
    }
}
