/*
 * Maps an index chosen at construction to one static check among DivCornersRadius,
 * DivCornersRadiusTemplate, DivCurrencyInputMask, DivCurrencyInputMaskTemplate and DivCustom,
 * exposed through both the list and the value validator interfaces. Single values reach
 * isValid(Object) and lists reach isValid(List). The stored index alone decides which check
 * answers, and nothing else is kept between calls.
 */
package div.validators;

import com.yandex.div.internal.parser.ListValidator;
import com.yandex.div.internal.parser.ValueValidator;
import com.yandex.div2.DivCornersRadius;
import com.yandex.div2.DivCornersRadiusTemplate;
import com.yandex.div2.DivCurrencyInputMask;
import com.yandex.div2.DivCurrencyInputMaskTemplate;
import com.yandex.div2.DivCustom;

import java.util.List;

public final class CornersRadiusCustomValidator implements ValueValidator, ListValidator {
    /**
     * Fixed at construction and consulted by both methods. Indices 0 through 24 name value checks
     * and 25 through 27 name list checks; any number outside a method's own cases takes that
     * method's default branch.
     */
    public final int index;

    public CornersRadiusCustomValidator(int i) {
        this.index = i;
    }

    /**
     * Only three indices have their own DivCustom list check; every other index, including 0,
     * returns DivCustom.c(list).
     */
    @Override // com.yandex.div.internal.parser.ListValidator
    public final boolean isValid(List list) {
        switch (this.index) {
            case 25:
                return DivCustom.k(list);
            case 26:
                return DivCustom.o(list);
            case 27:
                return DivCustom.m(list);
            default:
                return DivCustom.c(list);
        }
    }

    /**
     * The index ranges follow the callee. 0 to 5 go to DivCornersRadius and 6 to 13 to
     * DivCornersRadiusTemplate, both with a Long cast. 14 to 21 cast to String for the currency
     * mask classes. 22 and the default cast to Double, 23 and 24 to Long. For instance, index 16
     * with a String s calls DivCurrencyInputMask.c(s); a mismatched runtime type throws
     * ClassCastException at the cast.
     */
    @Override // com.yandex.div.internal.parser.ValueValidator
    public final boolean isValid(Object obj) {
        switch (this.index) {
            case 0:
                return DivCornersRadius.d((Long) obj);
            case 1:
                return DivCornersRadius.c((Long) obj);
            case 2:
                return DivCornersRadius.g((Long) obj);
            case 3:
                return DivCornersRadius.a((Long) obj);
            case 4:
                return DivCornersRadius.h((Long) obj);
            case 5:
                return DivCornersRadius.f((Long) obj);
            case 6:
                return DivCornersRadiusTemplate.a((Long) obj);
            case 7:
                return DivCornersRadiusTemplate.e((Long) obj);
            case 8:
                return DivCornersRadiusTemplate.b((Long) obj);
            case 9:
                return DivCornersRadiusTemplate.g((Long) obj);
            case 10:
                return DivCornersRadiusTemplate.f((Long) obj);
            case 11:
                return DivCornersRadiusTemplate.h((Long) obj);
            case 12:
                return DivCornersRadiusTemplate.d((Long) obj);
            case 13:
                return DivCornersRadiusTemplate.c((Long) obj);
            case 14:
                return DivCurrencyInputMask.a((String) obj);
            case 15:
                return DivCurrencyInputMask.b((String) obj);
            case 16:
                return DivCurrencyInputMask.c((String) obj);
            case 17:
                return DivCurrencyInputMask.d((String) obj);
            case 18:
                return DivCurrencyInputMaskTemplate.b((String) obj);
            case 19:
                return DivCurrencyInputMaskTemplate.d((String) obj);
            case 20:
                return DivCurrencyInputMaskTemplate.a((String) obj);
            case 21:
                return DivCurrencyInputMaskTemplate.c((String) obj);
            case 22:
                return DivCustom.n((Double) obj);
            case 23:
                return DivCustom.e((Long) obj);
            case 24:
                return DivCustom.b((Long) obj);
            default:
                return DivCustom.p((Double) obj);
        }
    }
}
