/*
 * Dispatches checks on scale-transition and select fields by an int kind. The value overload
 * switches on it across DivScaleTransition, its template and DivSelect, while the list overload
 * ignores the kind and always runs one DivSelect list check. Kinds 0 to 9 use DivScaleTransition,
 * 10 to 19 use the template, and 20 to 27 plus the default use DivSelect; each check's boolean is
 * returned unchanged.
 */
package div.validators;

import com.yandex.div.internal.parser.ListValidator;
import com.yandex.div.internal.parser.ValueValidator;
import com.yandex.div2.DivScaleTransition;
import com.yandex.div2.DivScaleTransitionTemplate;
import com.yandex.div2.DivSelect;

import java.util.List;

public final class SelectTransitionValidator implements ValueValidator, ListValidator {

    /**
     * Read only by the value overload, and final, so the mapping cannot change after construction.
     */
    public final int kind;

    public SelectTransitionValidator(int kind) {
        this.kind = kind;
    }

    @Override // com.yandex.div.internal.parser.ValueValidator
    public final boolean isValid(Object obj) {
        // Each value is cast to the type its check takes: Long for 0, 1, 8 to 11, 18, 19, 21 and
        // 26 onward, Double for 2 to 7, 12 to 17 and 20, and String for 22 to 25. A mismatch
        // throws ClassCastException.
        switch (this.kind) {
            case 0:
                return DivScaleTransition.i((Long) obj);
            case 1:
                return DivScaleTransition.f((Long) obj);
            case 2:
                return DivScaleTransition.a((Double) obj);
            case 3:
                return DivScaleTransition.g((Double) obj);
            case 4:
                return DivScaleTransition.j((Double) obj);
            case 5:
                return DivScaleTransition.c((Double) obj);
            case 6:
                return DivScaleTransition.d((Double) obj);
            case 7:
                return DivScaleTransition.e((Double) obj);
            case 8:
                return DivScaleTransition.h((Long) obj);
            case 9:
                return DivScaleTransition.b((Long) obj);
            case 10:
                return DivScaleTransitionTemplate.h((Long) obj);
            case 11:
                return DivScaleTransitionTemplate.a((Long) obj);
            case 12:
                return DivScaleTransitionTemplate.g((Double) obj);
            case 13:
                return DivScaleTransitionTemplate.e((Double) obj);
            case 14:
                return DivScaleTransitionTemplate.b((Double) obj);
            case 15:
                return DivScaleTransitionTemplate.c((Double) obj);
            case 16:
                return DivScaleTransitionTemplate.i((Double) obj);
            case 17:
                return DivScaleTransitionTemplate.j((Double) obj);
            case 18:
                return DivScaleTransitionTemplate.d((Long) obj);
            case 19:
                return DivScaleTransitionTemplate.f((Long) obj);
            case 20:
                return DivSelect.u((Double) obj);
            case 21:
                return DivSelect.f((Long) obj);
            case 22:
                return DivSelect.a((String) obj);
            case 23:
                return DivSelect.y((String) obj);
            case 24:
                return DivSelect.h((String) obj);
            case 25:
                return DivSelect.x((String) obj);
            case 26:
                return DivSelect.q((Long) obj);
            case 27:
                return DivSelect.j((Long) obj);
            default:
                // Reached by 28 and any other unlisted number, including negatives, with the value
                // cast to Long.
                return DivSelect.o((Long) obj);
        }
    }

    @Override // com.yandex.div.internal.parser.ListValidator
    public final boolean isValid(List list) {
        // Runs the same list check for every kind, so the kind an instance was built with has no
        // effect on list validation.
        return DivSelect.t(list);
    }
}
