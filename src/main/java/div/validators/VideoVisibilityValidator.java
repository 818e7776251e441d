/*
 * Chooses one static check on DivVideoTemplate or DivVisibilityAction from the integer set at
 * construction and returns its result. The same instance can check a single value, cast to String
 * or Long for the target, or a whole List passed through uncast. Only the index is stored, and it
 * is final.
 */
package div.validators;

import com.yandex.div.internal.parser.ListValidator;
import com.yandex.div.internal.parser.ValueValidator;
import com.yandex.div2.DivVideoTemplate;
import com.yandex.div2.DivVisibilityAction;

import java.util.List;

public final class VideoVisibilityValidator implements ListValidator, ValueValidator {

    /**
     * Shared by both switches; an index without a case selects the default branch.
     */
    public final int index;

    public VideoVisibilityValidator(int i) {
        this.index = i;
    }

    /**
     * Index 25 casts to String for DivVisibilityAction.h and index 5 to Long for
     * DivVideoTemplate.J; no case here takes a Double.
     */
    @Override
    public final boolean isValid(Object value) {
        switch (this.index) {
            case 1:
                return DivVideoTemplate.G((String) value);
            case 2:
                return DivVideoTemplate.p((String) value);
            case 5:
                return DivVideoTemplate.J((Long) value);
            case 6:
                return DivVideoTemplate.b((Long) value);
            case 21:
                return DivVideoTemplate.E((Long) value);
            case 22:
                return DivVideoTemplate.d((Long) value);
            case 25:
                return DivVisibilityAction.h((String) value);
            case 26:
                return DivVisibilityAction.c((String) value);
            case 27:
                return DivVisibilityAction.e((Long) value);
            case 28:
                return DivVisibilityAction.g((Long) value);
            // Every unlisted index, list-side ones such as 0 or 3 included, comes here with a Long
            // cast.
            default:
                return DivVisibilityAction.f((Long) value);
        }
    }

    /**
     * All named cases call DivVideoTemplate, so a list reaches DivVideoTemplate whatever the
     * index.
     */
    @Override
    public final boolean isValid(List list) {
        switch (this.index) {
            case 0:
                return DivVideoTemplate.A(list);
            case 3:
                return DivVideoTemplate.j(list);
            case 4:
                return DivVideoTemplate.u(list);
            case 7:
                return DivVideoTemplate.v(list);
            case 8:
                return DivVideoTemplate.D(list);
            case 9:
                return DivVideoTemplate.t(list);
            case 10:
                return DivVideoTemplate.k(list);
            case 11:
                return DivVideoTemplate.f(list);
            case 12:
                return DivVideoTemplate.x(list);
            case 13:
                return DivVideoTemplate.C(list);
            case 14:
                return DivVideoTemplate.a(list);
            case 15:
                return DivVideoTemplate.K(list);
            case 16:
                return DivVideoTemplate.g(list);
            case 17:
                return DivVideoTemplate.F(list);
            case 18:
                return DivVideoTemplate.e(list);
            case 19:
                return DivVideoTemplate.y(list);
            case 20:
                return DivVideoTemplate.q(list);
            case 23:
                return DivVideoTemplate.r(list);
            // Covers index 1, 21 and any other index absent from this switch.
            default:
                return DivVideoTemplate.i(list);
        }
    }
}
