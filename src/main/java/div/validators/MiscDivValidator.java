/*
 * Maps an integer kind, fixed at construction, to one static value check on the model classes
 * imported above, and returns that check's answer unchanged. Only the value validator interface is
 * implemented, so there is no list path and every kind goes through the single switch. The cast
 * follows the case: kinds 4 through 19 treat the value as a Long, and every other kind treats it
 * as a String. Because kind is final, each instance stays bound to one check for its lifetime.
 */
package div.validators;

import com.yandex.div.internal.parser.ValueValidator;
import com.yandex.div2.ColorVariable;
import com.yandex.div2.DictVariable;
import com.yandex.div2.DivAbsoluteEdgeInsets;
import com.yandex.div2.DivAbsoluteEdgeInsetsTemplate;
import com.yandex.div2.DivAccessibility;
import com.yandex.div2.DivAccessibilityTemplate;

public final class MiscDivValidator implements ValueValidator {
    // Selects which validator this instance delegates to.
    public final int kind;

    /**
     * Stores any int, including negatives or values past 28; all of these fall to the default
     * case.
     */
    public MiscDivValidator(int value) {
        this.kind = value;
    }

    @Override
    public final boolean isValid(Object obj) {
        switch (this.kind) {
            case 0:
                return ColorVariable.a((String) obj);
            case 1:
                return ColorVariable.b((String) obj);
            case 2:
                return DictVariable.a((String) obj);
            case 3:
                return DictVariable.b((String) obj);
            case 4:
                return DivAbsoluteEdgeInsets.d((Long) obj);
            case 5:
                return DivAbsoluteEdgeInsets.f((Long) obj);
            case 6:
                return DivAbsoluteEdgeInsets.a((Long) obj);
            case 7:
                return DivAbsoluteEdgeInsets.e((Long) obj);
            case 8:
                return DivAbsoluteEdgeInsets.c((Long) obj);
            case 9:
                return DivAbsoluteEdgeInsets.g((Long) obj);
            case 10:
                return DivAbsoluteEdgeInsets.b((Long) obj);
            case 11:
                return DivAbsoluteEdgeInsets.h((Long) obj);
            // Kinds 20 to 28 switch back to String casts after the Long run of 4 to 19, so the
            // value type a caller supplies must follow this boundary.
            case 12:
                return DivAbsoluteEdgeInsetsTemplate.g((Long) obj);
            case 13:
                return DivAbsoluteEdgeInsetsTemplate.f((Long) obj);
            case 14:
                return DivAbsoluteEdgeInsetsTemplate.e((Long) obj);
            case 15:
                return DivAbsoluteEdgeInsetsTemplate.h((Long) obj);
            case 16:
                return DivAbsoluteEdgeInsetsTemplate.b((Long) obj);
            case 17:
                return DivAbsoluteEdgeInsetsTemplate.d((Long) obj);
            case 18:
                return DivAbsoluteEdgeInsetsTemplate.c((Long) obj);
            case 19:
                return DivAbsoluteEdgeInsetsTemplate.a((Long) obj);
            case 20:
                return DivAccessibility.a((String) obj);
            case 21:
                return DivAccessibility.f((String) obj);
            case 22:
                return DivAccessibility.b((String) obj);
            case 23:
                return DivAccessibility.e((String) obj);
            case 24:
                return DivAccessibility.c((String) obj);
            case 25:
                return DivAccessibility.d((String) obj);
            case 26:
                return DivAccessibilityTemplate.c((String) obj);
            case 27:
                return DivAccessibilityTemplate.a((String) obj);
            case 28:
                return DivAccessibilityTemplate.b((String) obj);
            // For example, kind 29 and kind -1 both delegate to DivAccessibilityTemplate.f, with
            // the value cast to String.
            default:
                return DivAccessibilityTemplate.f((String) obj);
        }
    }
}
