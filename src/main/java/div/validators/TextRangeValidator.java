/*
 * Maps a fixed integer kind to a static check on the text range, range border, border template and
 * text template classes. Range and border checks have the explicit kinds 0 to 16, and text
 * template checks have 17 and above. The value overload casts its argument to Long or String,
 * while the list overload forwards the list untouched. Kind 27 has no explicit case in either
 * switch.
 */
package div.validators;

import com.yandex.div.internal.parser.ListValidator;
import com.yandex.div.internal.parser.ValueValidator;
import com.yandex.div2.DivText;
import com.yandex.div2.DivTextRangeBorder;
import com.yandex.div2.DivTextRangeBorderTemplate;
import com.yandex.div2.DivTextTemplate;

import java.util.List;

/**
 * Its only field is the final kind.
 */
public final class TextRangeValidator implements ListValidator, ValueValidator {
    // Selects which validator this instance delegates to.
    public final int kind;

    /**
     * The kind is stored without validation.
     */
    public TextRangeValidator(int i) {
        this.kind = i;
    }

    /**
     * Casts to String for kinds 6, 7, 22, 23 and 26 and for the default, and to Long for the rest.
     * So a Long passed with a String kind throws ClassCastException at the cast.
     */
    @Override
    public final boolean isValid(Object value) {
        switch (kind) {
            case 1:
                return DivText.Range.a((Long) value);
            case 2:
                return DivText.Range.g((Long) value);
            case 3:
                return DivText.Range.j((Long) value);
            case 4:
                return DivText.Range.i((Long) value);
            case 5:
                return DivText.Range.f((Long) value);
            case 6:
                return DivText.Range.k((String) value);
            case 7:
                return DivText.Range.h((String) value);
            case 8:
                return DivText.Range.d((Long) value);
            case 9:
                return DivText.Range.l((Long) value);
            case 10:
                return DivText.Range.e((Long) value);
            case 11:
                return DivText.Range.c((Long) value);
            case 12:
                return DivText.Range.b((Long) value);
            case 13:
                return DivTextRangeBorder.b((Long) value);
            case 14:
                return DivTextRangeBorder.a((Long) value);
            case 15:
                return DivTextRangeBorderTemplate.b((Long) value);
            case 16:
                return DivTextRangeBorderTemplate.a((Long) value);
            case 22:
                return DivTextTemplate.y((String) value);
            case 23:
                return DivTextTemplate.q((String) value);
            case 24:
                return DivTextTemplate.k((Long) value);
            case 25:
                return DivTextTemplate.c((Long) value);
            case 26:
                return DivTextTemplate.N((String) value);
            // Reached by kinds 0, 17 to 21, 27 and 28 and by kinds outside 0 to 28, each as a
            // String check.
            default:
                return DivTextTemplate.f((String) value);
        }
    }

    /**
     * Kind 0 is the one range list check. Kinds 17 to 21 and 28 go to the text template, and the
     * default takes 27 and every other kind.
     */
    @Override
    public final boolean isValid(List list) {
        switch (kind) {
            case 0:
                return DivText.Range.m(list);
            case 17:
                return DivTextTemplate.a(list);
            case 18:
                return DivTextTemplate.L(list);
            case 19:
                return DivTextTemplate.l(list);
            case 20:
                return DivTextTemplate.D(list);
            case 21:
                return DivTextTemplate.K(list);
            case 28:
                return DivTextTemplate.p(list);
            default:
                return DivTextTemplate.x(list);
        }
    }
}
