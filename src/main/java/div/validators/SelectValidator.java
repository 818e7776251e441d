/*
 * Resolves an integer kind, fixed at construction, to one static check on DivSelect or
 * DivSelectTemplate, and returns that check's result. The class serves as both a value and a list
 * validator, so the overload the caller invokes picks the switch, and each switch falls back to
 * its own default. Casts in the value switch vary per case among Long, Double and String. The
 * default casts to Double.
 */
package div.validators;

import com.yandex.div.internal.parser.ListValidator;
import com.yandex.div.internal.parser.ValueValidator;
import com.yandex.div2.DivSelect;
import com.yandex.div2.DivSelectTemplate;

import java.util.List;

public final class SelectValidator implements ValueValidator, ListValidator {
    // Selects which validator this instance delegates to.
    public final int kind;

    /**
     * Any int is accepted, and because kind is final the delegate never changes afterwards.
     */
    public SelectValidator(int i) {
        this.kind = i;
    }

    @Override
    public final boolean isValid(Object obj) {
        switch (this.kind) {
            case 0:
                return DivSelect.c((Long) obj);
            case 1:
                return DivSelect.z((Double) obj);
            case 5:
                return DivSelect.n((String) obj);
            case 6:
                return DivSelect.b((String) obj);
            case 9:
                return DivSelect.r((Long) obj);
            case 10:
                return DivSelect.p((Long) obj);
            case 13:
                return DivSelect.i((String) obj);
            case 14:
                return DivSelect.s((String) obj);
            case 15:
                return DivSelect.d((Long) obj);
            case 16:
                return DivSelectTemplate.G((Double) obj);
            case 17:
                return DivSelectTemplate.f((String) obj);
            case 18:
                return DivSelectTemplate.s((String) obj);
            case 19:
                return DivSelectTemplate.e((Long) obj);
            case 20:
                return DivSelectTemplate.z((Long) obj);
            case 21:
                return DivSelectTemplate.g((String) obj);
            case 22:
                return DivSelectTemplate.w((String) obj);
            case 23:
                return DivSelectTemplate.j((String) obj);
            case 24:
                return DivSelectTemplate.x((String) obj);
            case 25:
                return DivSelectTemplate.o((Long) obj);
            case 26:
                return DivSelectTemplate.H((Long) obj);
            // Covers 27 and every value not named, including the list kinds 2 to 4, 7, 8, 11, 12
            // and 28.
            default:
                return DivSelectTemplate.F((Double) obj);
        }
    }

    @Override
    public final boolean isValid(List list) {
        switch (this.kind) {
            case 2:
                return DivSelect.v(list);
            case 3:
                return DivSelect.m(list);
            case 4:
                return DivSelect.l(list);
            case 7:
                return DivSelect.w(list);
            case 8:
                return DivSelect.g(list);
            case 11:
                return DivSelect.k(list);
            case 12:
                return DivSelect.e(list);
            case 28:
                return DivSelectTemplate.u(list);
            // Covers 29 and any kind missing above, including value kinds such as 0.
            default:
                return DivSelectTemplate.k(list);
        }
    }
}
