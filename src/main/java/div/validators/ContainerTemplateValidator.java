/*
 * Turns one integer, fixed at construction, into a choice among static checks on
 * DivContainerTemplate and DivCornersRadius. It does this through both parser validator
 * interfaces. The parser passes either a whole List or a single value to isValid, and the stored
 * index picks which check runs; the two switches use mostly separate index sets. Java picks the
 * overload from the static type at the call site.
 */
package div.validators;

import com.yandex.div.internal.parser.ListValidator;
import com.yandex.div.internal.parser.ValueValidator;
import com.yandex.div2.DivContainerTemplate;
import com.yandex.div2.DivCornersRadius;

import java.util.List;

public final class ContainerTemplateValidator implements ListValidator, ValueValidator {
    /**
     * Both isValid methods read this on every call, and it is final, so an instance always answers
     * through the same branch for its whole life.
     */
    public final int index;

    public ContainerTemplateValidator(int i) {
        this.index = i;
    }

    /**
     * Passes the list unchanged to the static check picked by index and returns that check's
     * boolean directly. An index with no case here, for example 3, reaches DivContainerTemplate.a.
     */
    @Override // com.yandex.div.internal.parser.ListValidator
    public final boolean isValid(List list) {
        switch (this.index) {
            case 0:
                return DivContainerTemplate.x(list);
            case 1:
                return DivContainerTemplate.i(list);
            case 2:
                return DivContainerTemplate.p(list);
            case 5:
                return DivContainerTemplate.d(list);
            case 6:
                return DivContainerTemplate.t(list);
            case 7:
                return DivContainerTemplate.B(list);
            case 8:
                return DivContainerTemplate.k(list);
            case 9:
                return DivContainerTemplate.z(list);
            case 12:
                return DivContainerTemplate.c(list);
            case 13:
                return DivContainerTemplate.s(list);
            case 14:
                return DivContainerTemplate.f(list);
            case 15:
                return DivContainerTemplate.j(list);
            case 16:
                return DivContainerTemplate.o(list);
            case 17:
                return DivContainerTemplate.v(list);
            case 18:
                return DivContainerTemplate.q(list);
            case 19:
                return DivContainerTemplate.e(list);
            case 22:
                return DivContainerTemplate.m(list);
            case 23:
                return DivContainerTemplate.h(list);
            case 26:
                return DivContainerTemplate.y(list);
            default:
                return DivContainerTemplate.a(list);
        }
    }

    /**
     * Casts obj to the type the chosen check accepts: String for 3 and 4, Double for 20 and 21,
     * Long for every other case including the default. For example, index 10 with 5L calls
     * DivContainerTemplate.r(5L), while index 10 with a String throws ClassCastException before
     * any check runs. A null obj passes any of the casts and reaches the check as it is.
     */
    @Override // com.yandex.div.internal.parser.ValueValidator
    public final boolean isValid(Object obj) {
        switch (this.index) {
            case 3:
                return DivContainerTemplate.A((String) obj);
            case 4:
                return DivContainerTemplate.n((String) obj);
            case 10:
                return DivContainerTemplate.r((Long) obj);
            case 11:
                return DivContainerTemplate.w((Long) obj);
            case 20:
                return DivContainerTemplate.D((Double) obj);
            case 21:
                return DivContainerTemplate.b((Double) obj);
            case 24:
                return DivContainerTemplate.l((Long) obj);
            case 25:
                return DivContainerTemplate.g((Long) obj);
            case 28:
                return DivCornersRadius.e((Long) obj);
            default:
                return DivCornersRadius.b((Long) obj);
        }
    }
}
