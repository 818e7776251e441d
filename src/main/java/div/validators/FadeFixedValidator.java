/*
 * Runs one static check from the fade-transition, fixed-count or fixed-length input mask classes
 * and their templates, chosen by an integer kind that is fixed when the object is built. One
 * instance serves both as a ValueValidator for a single Long, Double or String and as a
 * ListValidator for a list. Each overload is a single switch on the kind, and it returns the
 * delegate's boolean unchanged. The explicit value cases are 0 to 15, 17 to 24, 27 and 28, and the
 * explicit list cases are 16 and 25, so no kind has an explicit case in both switches.
 */
package div.validators;

import com.yandex.div.internal.parser.ListValidator;
import com.yandex.div.internal.parser.ValueValidator;
import com.yandex.div2.DivFadeTransition;
import com.yandex.div2.DivFadeTransitionTemplate;
import com.yandex.div2.DivFixedCount;
import com.yandex.div2.DivFixedCountTemplate;
import com.yandex.div2.DivFixedLengthInputMask;
import com.yandex.div2.DivFixedLengthInputMaskTemplate;

import java.util.List;

/**
 * Its only state is the final kind, which nothing here changes, so an instance always applies the
 * same check.
 */
public final class FadeFixedValidator implements ValueValidator, ListValidator {
    // Selects which validator this instance delegates to.
    public final int kind;

    /**
     * Any int is accepted without a bounds check; a kind with no matching case is not rejected and
     * runs the default branch of whichever overload is called.
     */
    public FadeFixedValidator(int i) {
        this.kind = i;
    }

    /**
     * Casts the value to the type the selected check takes: Long for kinds 0 to 3 and 6 to 13,
     * Double for 4 and 5, and String for the mask kinds from 14 up and for the default. A value of
     * another type throws ClassCastException at the cast, before the check runs.
     */
    @Override
    public final boolean isValid(Object value) {
        switch (kind) {
            case 0:
                return DivFadeTransition.d((Long) value);
            case 1:
                return DivFadeTransition.b((Long) value);
            case 2:
                return DivFadeTransition.a((Long) value);
            case 3:
                return DivFadeTransition.f((Long) value);
            case 4:
                return DivFadeTransitionTemplate.e((Double) value);
            case 5:
                return DivFadeTransitionTemplate.d((Double) value);
            case 6:
                return DivFadeTransitionTemplate.c((Long) value);
            case 7:
                return DivFadeTransitionTemplate.f((Long) value);
            case 8:
                return DivFadeTransitionTemplate.b((Long) value);
            case 9:
                return DivFadeTransitionTemplate.a((Long) value);
            case 10:
                return DivFixedCount.b((Long) value);
            case 11:
                return DivFixedCount.a((Long) value);
            case 12:
                return DivFixedCountTemplate.b((Long) value);
            case 13:
                return DivFixedCountTemplate.a((Long) value);
            case 14:
                return DivFixedLengthInputMask.d((String) value);
            case 15:
                return DivFixedLengthInputMask.a((String) value);
            case 17:
                return DivFixedLengthInputMask.c((String) value);
            case 18:
                return DivFixedLengthInputMask.e((String) value);
            case 19:
                return DivFixedLengthInputMask.PatternElement.d((String) value);
            case 20:
                return DivFixedLengthInputMask.PatternElement.c((String) value);
            case 21:
                return DivFixedLengthInputMask.PatternElement.a((String) value);
            case 22:
                return DivFixedLengthInputMask.PatternElement.b((String) value);
            case 23:
                return DivFixedLengthInputMaskTemplate.e((String) value);
            case 24:
                return DivFixedLengthInputMaskTemplate.c((String) value);
            case 27:
                return DivFixedLengthInputMaskTemplate.b((String) value);
            case 28:
                return DivFixedLengthInputMaskTemplate.f((String) value);
            // Reached by kinds 16, 25 and 26 and by any kind below 0 or above 28, so all of them
            // are run as String checks on the pattern-element template.
            default:
                return DivFixedLengthInputMaskTemplate.PatternElementTemplate.c((String) value);
        }
    }

    /**
     * Only kinds 16 and 25 have their own list checks; every other kind, for example 26, falls to
     * the default check on the mask template class.
     */
    @Override
    public final boolean isValid(List list) {
        switch (kind) {
            case 16:
                return DivFixedLengthInputMask.b(list);
            case 25:
                return DivFixedLengthInputMaskTemplate.a(list);
            default:
                return DivFixedLengthInputMaskTemplate.d(list);
        }
    }
}
