/*
 * Sends a validation request to a static check on DivSelectTemplate or DivSeparator, picked by an
 * integer set at construction. As both a value and a list validator, the same instance answers
 * whichever overload the caller uses. Each overload has its own case set and default. In the value
 * switch, kinds 9, 10 and 21 cast to String, the default casts to Double, and the other listed
 * kinds cast to Long.
 */
package div.validators;

import com.yandex.div.internal.parser.ListValidator;
import com.yandex.div.internal.parser.ValueValidator;
import com.yandex.div2.DivSelectTemplate;
import com.yandex.div2.DivSeparator;

import java.util.List;

public final class SelectSeparatorValidator implements ValueValidator, ListValidator {
    // Selects which validator this instance delegates to.
    public final int kind;

    /**
     * No bounds are enforced, and the final field fixes the choice for the instance's lifetime.
     */
    public SelectSeparatorValidator(int i) {
        this.kind = i;
    }

    @Override
    public final boolean isValid(Object obj) {
        switch (this.kind) {
            case 0:
                return DivSelectTemplate.a((Long) obj);
            case 1:
                return DivSelectTemplate.n((Long) obj);
            case 9:
                return DivSelectTemplate.E((String) obj);
            case 10:
                return DivSelectTemplate.A((String) obj);
            case 14:
                return DivSelectTemplate.h((Long) obj);
            case 15:
                return DivSelectTemplate.t((Long) obj);
            case 21:
                return DivSeparator.b((String) obj);
            case 23:
                return DivSeparator.l((Long) obj);
            case 24:
                return DivSeparator.i((Long) obj);
            // Reached by 25 through 28, by list kinds such as 2, and by any out-of-range value.
            default:
                return DivSeparator.h((Double) obj);
        }
    }

    @Override
    public final boolean isValid(List list) {
        switch (this.kind) {
            case 2:
                return DivSelectTemplate.b(list);
            case 3:
                return DivSelectTemplate.d(list);
            case 4:
                return DivSelectTemplate.i(list);
            case 5:
                return DivSelectTemplate.C(list);
            case 6:
                return DivSelectTemplate.v(list);
            case 7:
                return DivSelectTemplate.q(list);
            case 8:
                return DivSelectTemplate.l(list);
            case 11:
                return DivSelectTemplate.p(list);
            case 12:
                return DivSelectTemplate.y(list);
            case 13:
                return DivSelectTemplate.m(list);
            case 16:
                return DivSelectTemplate.B(list);
            case 17:
                return DivSelectTemplate.D(list);
            case 18:
                return DivSelectTemplate.r(list);
            case 19:
                return DivSelectTemplate.c(list);
            case 20:
                return DivSeparator.r(list);
            case 22:
                return DivSeparator.p(list);
            case 25:
                return DivSeparator.q(list);
            case 26:
                return DivSeparator.k(list);
            case 27:
                return DivSeparator.c(list);
            // Reached by 28 and by value kinds such as 0 or 21, along with any other number not
            // listed.
            default:
                return DivSeparator.n(list);
        }
    }
}
