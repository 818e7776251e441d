/*
 * Maps an integer kind to one static check on the mask pattern-element template, fixed-size and
 * focus classes, with the focus checks split between next-focus-id string values and whole lists.
 * The kind is set once in the constructor and read by both isValid overloads. Each overload is one
 * switch that casts or forwards its argument and returns the delegate's result as is. The explicit
 * value kinds are 0 to 6, 10 to 19 and 26 to 28, and the explicit list kinds are 7 to 9 and 20 to
 * 24; kind 25 has no explicit case in either switch.
 */
package div.validators;

import com.yandex.div.internal.parser.ListValidator;
import com.yandex.div.internal.parser.ValueValidator;
import com.yandex.div2.DivFixedLengthInputMaskTemplate;
import com.yandex.div2.DivFixedSize;
import com.yandex.div2.DivFixedSizeTemplate;
import com.yandex.div2.DivFocus;
import com.yandex.div2.DivFocusTemplate;

import java.util.List;

/**
 * Holds only the final kind, and neither method changes it.
 */
public final class FixedSizeFocusValidator implements ValueValidator, ListValidator {
    // Selects which validator this instance delegates to.
    public final int kind;

    /**
     * The kind is stored unchecked, so an unknown kind reaches the default branches.
     */
    public FixedSizeFocusValidator(int i) {
        this.kind = i;
    }

    /**
     * Kinds 3 to 6 cast the value to Long for the fixed-size checks, and every other kind, the
     * default included, casts it to String. So a Long passed with kind 10 throws
     * ClassCastException before any check runs.
     */
    @Override
    public final boolean isValid(Object value) {
        switch (kind) {
            case 0:
                return DivFixedLengthInputMaskTemplate.PatternElementTemplate.a((String) value);
            case 1:
                return DivFixedLengthInputMaskTemplate.PatternElementTemplate.b((String) value);
            case 2:
                return DivFixedLengthInputMaskTemplate.PatternElementTemplate.d((String) value);
            case 3:
                return DivFixedSize.a((Long) value);
            case 4:
                return DivFixedSize.b((Long) value);
            case 5:
                return DivFixedSizeTemplate.b((Long) value);
            case 6:
                return DivFixedSizeTemplate.a((Long) value);
            case 10:
                return DivFocus.NextFocusIds.c((String) value);
            case 11:
                return DivFocus.NextFocusIds.d((String) value);
            case 12:
                return DivFocus.NextFocusIds.i((String) value);
            case 13:
                return DivFocus.NextFocusIds.f((String) value);
            case 14:
                return DivFocus.NextFocusIds.b((String) value);
            case 15:
                return DivFocus.NextFocusIds.e((String) value);
            case 16:
                return DivFocus.NextFocusIds.a((String) value);
            case 17:
                return DivFocus.NextFocusIds.g((String) value);
            case 18:
                return DivFocus.NextFocusIds.j((String) value);
            case 19:
                return DivFocus.NextFocusIds.h((String) value);
            case 26:
                return DivFocusTemplate.NextFocusIdsTemplate.h((String) value);
            case 27:
                return DivFocusTemplate.NextFocusIdsTemplate.f((String) value);
            case 28:
                return DivFocusTemplate.NextFocusIdsTemplate.e((String) value);
            // Catches kinds 7 to 9, 20 to 25 and anything outside 0 to 28, and runs each of them
            // as a String check on the next-focus-ids template.
            default:
                return DivFocusTemplate.NextFocusIdsTemplate.i((String) value);
        }
    }

    /**
     * Kinds 7 to 9 run three checks on the focus class, and kinds 20 to 24 plus the default run
     * six checks on its template; kind 25 is one kind that reaches the default.
     */
    @Override
    public final boolean isValid(List list) {
        switch (kind) {
            case 7:
                return DivFocus.c(list);
            case 8:
                return DivFocus.a(list);
            case 9:
                return DivFocus.b(list);
            case 20:
                return DivFocusTemplate.d(list);
            case 21:
                return DivFocusTemplate.b(list);
            case 22:
                return DivFocusTemplate.a(list);
            case 23:
                return DivFocusTemplate.e(list);
            case 24:
                return DivFocusTemplate.c(list);
            default:
                return DivFocusTemplate.f(list);
        }
    }
}
