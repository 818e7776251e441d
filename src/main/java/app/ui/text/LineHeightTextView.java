/*
 * Takes a text view's line height from its text appearance style, but only when the k_2.W check on
 * textAppearanceLineHeightEnabled passes. The constructor first looks for a line height among the
 * view's own attributes and falls back to the referenced text appearance only when none is found.
 * setTextAppearance repeats the appearance lookup for every appearance applied later. Both lookups
 * try index 1 before index 2, and a value counts only when it is zero or more.
 */
package app.ui.text;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.google.android.gms.internal.play_billing.k_2;

import ru.quavilio.basicpdfviewerreader.R;

import styleable.TextAttributes;

import theme.TextAppearanceHelper;

public final class LineHeightTextView extends AppCompatTextView {
    public LineHeightTextView(Context context, AttributeSet attrs) {
        super(TextAppearanceHelper.wrap(context, attrs, android.R.attr.textViewStyle, 0), attrs, android.R.attr.textViewStyle);
        int lineHeightPadding;
        Context context2 = getContext();
        if (k_2.W(context2, R.attr.textAppearanceLineHeightEnabled, true)) {
            Resources.Theme theme = context2.getTheme();
            TypedArray a = theme.obtainStyledAttributes(attrs, TextAttributes.materialTextView, android.R.attr.textViewStyle, 0);
            lineHeightPadding = -1;
            // Index 1 wins when it yields a non-negative value; otherwise index 2 is read, and -1
            // remains when both are negative.
            for (int i : new int[]{1, 2}) {
                if (lineHeightPadding >= 0) {
                    break;
                }
                lineHeightPadding = k_2.z(context2, a, i, -1);
            }
            // When the view's own attributes give a value, the constructor makes no setLineHeight
            // call.
            a.recycle();
            // Only when the view itself sets no line height, take it from its text appearance
            if (lineHeightPadding == -1) {
                TypedArray textAppearanceAttrs = theme.obtainStyledAttributes(attrs, TextAttributes.materialTextView, android.R.attr.textViewStyle, 0);
                int ap;
                // Index 0 of the same attribute set holds the text appearance resource; -1 means
                // the view names none, and nothing more is done.
                ap = textAppearanceAttrs.getResourceId(0, -1);
                textAppearanceAttrs.recycle();
                if (ap != -1) {
                    TypedArray ta = theme.obtainStyledAttributes(ap, TextAttributes.materialTextAppearance);
                    Context context3 = getContext();
                    int lineHeight = -1;
                    for (int i : new int[]{1, 2}) {
                        if (lineHeight >= 0) {
                            break;
                        }
                        lineHeight = k_2.z(context3, ta, i, -1);
                    }
                    ta.recycle();
                    if (lineHeight >= 0) {
                        setLineHeight(lineHeight);
                    }
                }
            }
        }
    }

    @Override
    public final void setTextAppearance(Context context, int ap) {
        // The superclass applies the appearance first, so a line height set below replaces
        // whatever that call left.
        super.setTextAppearance(context, ap);
        Context context2 = context;
        if (k_2.W(context2, R.attr.textAppearanceLineHeightEnabled, true)) {
            // The theme comes from the context argument, while k_2.z is given the view's own
            // context.
            TypedArray textAppearanceAttrs = context2.getTheme().obtainStyledAttributes(ap, TextAttributes.materialTextAppearance);
            Context context3 = getContext();
            int lineHeight = -1;
            for (int i : new int[]{1, 2}) {
                if (lineHeight >= 0) {
                    break;
                }
                lineHeight = k_2.z(context3, textAppearanceAttrs, i, -1);
            }
            textAppearanceAttrs.recycle();
            if (lineHeight >= 0) {
                setLineHeight(lineHeight);
            }
        }
    }
}
