/*
 * Holds an int kind that picks one static check on DivIndicator or DivIndicatorTemplate; each
 * isValid overload switches on it and returns that check's boolean unchanged. Value kinds and list
 * kinds are disjoint, so a kind with a branch in one overload lands in the other overload's
 * default. Kind 27 has no branch in either and reaches both defaults.
 */
package div.validators;

import com.yandex.div.internal.parser.ListValidator;
import com.yandex.div.internal.parser.ValueValidator;
import com.yandex.div2.DivIndicator;
import com.yandex.div2.DivIndicatorTemplate;

import java.util.List;

public final class IndicatorValidator implements ValueValidator, ListValidator {

    /**
     * This is the selector read by both switches and the only state, and it is final, so an
     * instance dispatches the same way on every call.
     */
    public final int kind;

    public IndicatorValidator(int kind) {
        this.kind = kind;
    }

    /**
     * Casts the raw value to the boxed type the chosen check takes. A value of another type throws
     * ClassCastException, while null passes the cast and reaches the check as is.
     */
    @Override // com.yandex.div.internal.parser.ValueValidator
    public final boolean isValid(Object obj) {
        switch (this.kind) {
            case 0:
                return DivIndicator.c((Long) obj);
            case 3:
                return DivIndicator.r((String) obj);
            case 4:
                return DivIndicatorTemplate.b((Double) obj);
            case 7:
                return DivIndicatorTemplate.d((String) obj);
            case 8:
                return DivIndicatorTemplate.q((String) obj);
            case 9:
                return DivIndicatorTemplate.o((Double) obj);
            case 10:
                return DivIndicatorTemplate.u((Double) obj);
            case 11:
                return DivIndicatorTemplate.v((Long) obj);
            case 12:
                return DivIndicatorTemplate.s((Long) obj);
            case 15:
                return DivIndicatorTemplate.k((Double) obj);
            case 22:
                return DivIndicatorTemplate.y((Double) obj);
            case 23:
                return DivIndicatorTemplate.j((Double) obj);
            case 26:
                return DivIndicatorTemplate.e((Long) obj);
            // Catches every kind without a branch above, including list kinds such as 1, and casts
            // obj to Long for them.
            default:
                return DivIndicatorTemplate.a((Long) obj);
        }
    }

    @Override // com.yandex.div.internal.parser.ListValidator
    public final boolean isValid(List list) {
        switch (this.kind) {
            case 1:
                return DivIndicator.s(list);
            case 2:
                return DivIndicator.j(list);
            case 5:
                return DivIndicatorTemplate.n(list);
            case 6:
                return DivIndicatorTemplate.p(list);
            case 13:
                return DivIndicatorTemplate.i(list);
            case 14:
                return DivIndicatorTemplate.m(list);
            case 16:
                return DivIndicatorTemplate.l(list);
            case 17:
                return DivIndicatorTemplate.t(list);
            case 18:
                return DivIndicatorTemplate.w(list);
            case 19:
                return DivIndicatorTemplate.z(list);
            case 20:
                return DivIndicatorTemplate.x(list);
            case 21:
                return DivIndicatorTemplate.f(list);
            case 24:
                return DivIndicatorTemplate.g(list);
            case 25:
                return DivIndicatorTemplate.h(list);
            case 28:
                return DivIndicatorTemplate.r(list);
            // Reached by any kind not listed, for example 0 or 27.
            default:
                return DivIndicatorTemplate.c(list);
        }
    }
}
