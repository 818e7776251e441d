/*
 * Validates single values only: it implements ValueValidator and not ListValidator, so it has no
 * list switch. An index given at construction picks one static check on DivVisibilityAction,
 * DivVisibilityActionTemplate, the two constraint-size classes or the four variable classes, and
 * the value is cast to Long or String to fit it.
 */
package div.validators;

import com.yandex.div.internal.parser.ValueValidator;
import com.yandex.div2.DivVisibilityAction;
import com.yandex.div2.DivVisibilityActionTemplate;
import com.yandex.div2.DivWrapContentSize;
import com.yandex.div2.DivWrapContentSizeTemplate;
import com.yandex.div2.IntegerVariable;
import com.yandex.div2.NumberVariable;
import com.yandex.div2.StrVariable;
import com.yandex.div2.UrlVariable;

public final class VisibilityVariableValidator implements ValueValidator {

    /**
     * Final selector; every call on an instance reaches the same check.
     */
    public final int index;

    public VisibilityVariableValidator(int i) {
        this.index = i;
    }

    /**
     * Index 11 casts to Long for DivWrapContentSize.ConstraintSize.b, index 15 to String for
     * IntegerVariable.b; a mismatched runtime type throws ClassCastException.
     */
    @Override
    public final boolean isValid(Object value) {
        switch (this.index) {
            case 0:
                return DivVisibilityAction.d((Long) value);
            case 1:
                return DivVisibilityAction.b((Long) value);
            case 2:
                return DivVisibilityAction.a((Long) value);
            case 3:
                return DivVisibilityActionTemplate.c((String) value);
            case 4:
                return DivVisibilityActionTemplate.h((String) value);
            case 5:
                return DivVisibilityActionTemplate.g((Long) value);
            case 6:
                return DivVisibilityActionTemplate.d((Long) value);
            case 7:
                return DivVisibilityActionTemplate.e((Long) value);
            case 8:
                return DivVisibilityActionTemplate.a((Long) value);
            case 9:
                return DivVisibilityActionTemplate.f((Long) value);
            case 10:
                return DivVisibilityActionTemplate.b((Long) value);
            case 11:
                return DivWrapContentSize.ConstraintSize.b((Long) value);
            case 12:
                return DivWrapContentSize.ConstraintSize.a((Long) value);
            case 13:
                return DivWrapContentSizeTemplate.ConstraintSizeTemplate.b((Long) value);
            case 14:
                return DivWrapContentSizeTemplate.ConstraintSizeTemplate.a((Long) value);
            // From here the targets take String values, two indices per variable class, with
            // UrlVariable's second check shared with the default.
            case 15:
                return IntegerVariable.b((String) value);
            case 16:
                return IntegerVariable.a((String) value);
            case 17:
                return NumberVariable.b((String) value);
            case 18:
                return NumberVariable.a((String) value);
            case 19:
                return StrVariable.b((String) value);
            case 20:
                return StrVariable.a((String) value);
            case 21:
                return UrlVariable.a((String) value);
            // Any index outside 0 to 21, 22 or a negative one for example, ends here and is cast
            // to String.
            default:
                return UrlVariable.b((String) value);
        }
    }
}
