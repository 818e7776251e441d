/*
 * Chooses one static check on DivSeparator or DivSeparatorTemplate from an integer given at
 * construction, and returns that check's result unchanged. Because it implements both validator
 * interfaces, a single instance serves as a value or a list validator, depending on which isValid
 * overload the parser calls. Each overload has separate cases and a separate default. In the value
 * switch, kind 0, kind 28 and the default cast to Double, kinds 7, 13 and 14 cast to String, and
 * the rest cast to Long.
 */
package div.validators;

import com.yandex.div.internal.parser.ListValidator;
import com.yandex.div.internal.parser.ValueValidator;
import com.yandex.div2.DivSeparator;
import com.yandex.div2.DivSeparatorTemplate;

import java.util.List;

public final class SeparatorValidator implements ValueValidator, ListValidator {
    // Selects which validator this instance delegates to.
    public final int kind;

    /**
     * No range check is made; any unlisted int reaches a default branch.
     */
    public SeparatorValidator(int i) {
        this.kind = i;
    }

    @Override
    public final boolean isValid(Object obj) {
        switch (this.kind) {
            case 0:
                return DivSeparator.o((Double) obj);
            case 2:
                return DivSeparator.a((Long) obj);
            case 3:
                return DivSeparator.m((Long) obj);
            case 7:
                return DivSeparator.g((String) obj);
            case 13:
                return DivSeparatorTemplate.g((String) obj);
            case 14:
                return DivSeparatorTemplate.i((String) obj);
            case 17:
                return DivSeparatorTemplate.u((Long) obj);
            case 18:
                return DivSeparatorTemplate.j((Long) obj);
            case 28:
                return DivSeparatorTemplate.q((Double) obj);
            // Reached by kind 27 and by every other value not listed, such as the list kinds 1 or
            // 4, all cast to Double.
            default:
                return DivSeparatorTemplate.c((Double) obj);
        }
    }

    @Override
    public final boolean isValid(List list) {
        switch (this.kind) {
            case 1:
                return DivSeparator.f(list);
            case 4:
                return DivSeparator.j(list);
            case 5:
                return DivSeparator.e(list);
            case 6:
                return DivSeparator.d(list);
            case 8:
                return DivSeparatorTemplate.k(list);
            case 9:
                return DivSeparatorTemplate.A(list);
            case 10:
                return DivSeparatorTemplate.b(list);
            case 11:
                return DivSeparatorTemplate.o(list);
            case 12:
                return DivSeparatorTemplate.h(list);
            case 15:
                return DivSeparatorTemplate.t(list);
            case 16:
                return DivSeparatorTemplate.l(list);
            case 19:
                return DivSeparatorTemplate.r(list);
            case 20:
                return DivSeparatorTemplate.s(list);
            case 21:
                return DivSeparatorTemplate.p(list);
            case 22:
                return DivSeparatorTemplate.B(list);
            case 23:
                return DivSeparatorTemplate.f(list);
            case 24:
                return DivSeparatorTemplate.d(list);
            case 25:
                return DivSeparatorTemplate.m(list);
            case 26:
                return DivSeparatorTemplate.v(list);
            // Reached by 27 and by anything else absent above, including value kinds such as 0 or
            // 2.
            default:
                return DivSeparatorTemplate.n(list);
        }
    }
}
