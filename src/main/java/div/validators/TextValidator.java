/*
 * Picks one static check on the text class or its ellipsis and image nested classes from an
 * integer kind fixed at construction, and applies it to a single value or to a list. The explicit
 * value kinds are 1 to 5, 7, 8, 10, 11, 13, 17, 18, 22 and 26 to 28. The explicit list kinds are
 * 0, 6, 9, 12, 14 to 16, 19 to 21, 23 and 24. Kind 25 has no explicit case in either overload.
 */
package div.validators;

import com.yandex.div.internal.parser.ListValidator;
import com.yandex.div.internal.parser.ValueValidator;
import com.yandex.div2.DivText;

import java.util.List;

/**
 * The final kind is the sole field.
 */
public final class TextValidator implements ListValidator, ValueValidator {
    // Selects which validator this instance delegates to.
    public final int kind;

    /**
     * Stores the kind as given.
     */
    public TextValidator(int i) {
        this.kind = i;
    }

    /**
     * Casts to Double for kinds 2 and 13, to String for 10, 11, 22, 26 and 27, and to Long for the
     * others, the default image check included.
     */
    @Override
    public final boolean isValid(Object value) {
        switch (kind) {
            case 1:
                return DivText.f((Long) value);
            case 2:
                return DivText.i((Double) value);
            case 3:
                return DivText.k((Long) value);
            case 4:
                return DivText.o((Long) value);
            case 5:
                return DivText.h((Long) value);
            case 7:
                return DivText.z((Long) value);
            case 8:
                return DivText.l((Long) value);
            case 10:
                return DivText.t((String) value);
            case 11:
                return DivText.B((String) value);
            case 13:
                return DivText.a((Double) value);
            case 17:
                return DivText.v((Long) value);
            case 18:
                return DivText.b((Long) value);
            case 22:
                return DivText.n((String) value);
            case 26:
                return DivText.Ellipsis.e((String) value);
            case 27:
                return DivText.Ellipsis.a((String) value);
            case 28:
                return DivText.Image.a((Long) value);
            // Reached by kind 25, by every list kind, and by any kind outside 0 to 28.
            default:
                return DivText.Image.b((Long) value);
        }
    }

    /**
     * Kinds 23, 24 and the default run ellipsis list checks, and the remaining explicit kinds run
     * text list checks.
     */
    @Override
    public final boolean isValid(List list) {
        switch (kind) {
            case 0:
                return DivText.j(list);
            case 6:
                return DivText.g(list);
            case 9:
                return DivText.d(list);
            case 12:
                return DivText.e(list);
            case 14:
                return DivText.q(list);
            case 15:
                return DivText.y(list);
            case 16:
                return DivText.A(list);
            case 19:
                return DivText.E(list);
            case 20:
                return DivText.x(list);
            case 21:
                return DivText.r(list);
            case 23:
                return DivText.Ellipsis.d(list);
            case 24:
                return DivText.Ellipsis.b(list);
            default:
                return DivText.Ellipsis.c(list);
        }
    }
}
