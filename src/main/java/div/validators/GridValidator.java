/*
 * Forwards each validation call to a static check on DivGrid or DivGridTemplate, selected by the
 * integer passed to the constructor. A value call goes through the first switch with a cast to
 * Long, String or Double, and a list call goes through the second with the List uncast. No state
 * is held besides the final index.
 */
package div.validators;

import com.yandex.div.internal.parser.ListValidator;
import com.yandex.div.internal.parser.ValueValidator;
import com.yandex.div2.DivGrid;
import com.yandex.div2.DivGridTemplate;

import java.util.List;

public final class GridValidator implements ListValidator, ValueValidator {

    /**
     * Fixed selector; every call on one instance uses the same value.
     */
    public final int index;

    public GridValidator(int i) {
        this.index = i;
    }

    /**
     * For example index 20 casts to String and calls DivGridTemplate.o; a Long passed at that
     * index would throw ClassCastException at the cast.
     */
    @Override
    public final boolean isValid(Object value) {
        switch (this.index) {
            case 3:
                return DivGrid.j((Double) value);
            case 5:
                return DivGrid.a((Double) value);
            case 7:
                return DivGrid.s((Long) value);
            case 8:
                return DivGrid.k((Long) value);
            case 9:
                return DivGrid.f((Long) value);
            case 10:
                return DivGrid.p((Long) value);
            case 20:
                return DivGridTemplate.o((String) value);
            case 21:
                return DivGridTemplate.w((String) value);
            case 27:
                return DivGridTemplate.v((Long) value);
            // All indices without a case, list-side ones like 0 included, take this branch, and
            // the value must then be a Long.
            default:
                return DivGridTemplate.a((Long) value);
        }
    }

    @Override
    public final boolean isValid(List list) {
        switch (this.index) {
            case 0:
                return DivGrid.g(list);
            case 1:
                return DivGrid.e(list);
            case 2:
                return DivGrid.o(list);
            case 4:
                return DivGrid.l(list);
            case 6:
                return DivGrid.d(list);
            case 11:
                return DivGrid.q(list);
            case 12:
                return DivGrid.u(list);
            case 13:
                return DivGridTemplate.j(list);
            case 14:
                return DivGridTemplate.r(list);
            case 15:
                return DivGridTemplate.g(list);
            case 16:
                return DivGridTemplate.D(list);
            case 17:
                return DivGridTemplate.k(list);
            case 18:
                return DivGridTemplate.x(list);
            case 19:
                return DivGridTemplate.l(list);
            case 22:
                return DivGridTemplate.b(list);
            case 23:
                return DivGridTemplate.s(list);
            case 24:
                return DivGridTemplate.c(list);
            case 25:
                return DivGridTemplate.i(list);
            case 26:
                return DivGridTemplate.f(list);
            // Reached by any index not listed, such as 3 or 27.
            default:
                return DivGridTemplate.E(list);
        }
    }
}
