/*
 * Selects one static validation routine on DivGridTemplate or DivImage using an integer stored at
 * construction. As both ListValidator and ValueValidator, the object answers single-value checks
 * through isValid(Object) and whole-list checks through isValid(List), each with its own switch
 * over the same index. The outcome is passed straight back from the chosen routine.
 */
package div.validators;

import com.yandex.div.internal.parser.ListValidator;
import com.yandex.div.internal.parser.ValueValidator;
import com.yandex.div2.DivGridTemplate;
import com.yandex.div2.DivImage;

import java.util.List;

public final class GridImageValidator implements ListValidator, ValueValidator {

    /**
     * Final selector shared by both switches; it is not range-checked anywhere.
     */
    public final int index;

    public GridImageValidator(int i) {
        this.index = i;
    }

    /**
     * Casts before calling, so the runtime type must match the target: index 16 needs a String for
     * DivImage.k, index 5 a Double for DivGridTemplate.m.
     */
    @Override
    public final boolean isValid(Object value) {
        switch (this.index) {
            case 5:
                return DivGridTemplate.m((Double) value);
            case 8:
                return DivGridTemplate.F((Double) value);
            case 11:
                return DivGridTemplate.u((Long) value);
            case 12:
                return DivGridTemplate.C((Long) value);
            case 13:
                return DivGridTemplate.t((Long) value);
            case 14:
                return DivGridTemplate.B((Long) value);
            case 16:
                return DivImage.k((String) value);
            case 17:
                return DivImage.t((String) value);
            case 19:
                return DivImage.p((String) value);
            case 20:
                return DivImage.r((String) value);
            case 21:
                return DivImage.b((Long) value);
            case 22:
                return DivImage.q((Long) value);
            case 26:
                return DivImage.d((Double) value);
            // Every index missing above, list-side ones such as 0 included, arrives here and is
            // cast to Double.
            default:
                return DivImage.m((Double) value);
        }
    }

    /**
     * No cast is made on this path; for instance index 15 calls DivImage.i with the list as given.
     */
    @Override
    public final boolean isValid(List list) {
        switch (this.index) {
            case 0:
                return DivGridTemplate.q(list);
            case 1:
                return DivGridTemplate.z(list);
            case 2:
                return DivGridTemplate.d(list);
            case 3:
                return DivGridTemplate.e(list);
            case 4:
                return DivGridTemplate.p(list);
            case 6:
                return DivGridTemplate.h(list);
            case 7:
                return DivGridTemplate.A(list);
            case 9:
                return DivGridTemplate.n(list);
            case 10:
                return DivGridTemplate.y(list);
            case 15:
                return DivImage.i(list);
            case 18:
                return DivImage.n(list);
            case 23:
                return DivImage.o(list);
            case 24:
                return DivImage.s(list);
            case 25:
                return DivImage.h(list);
            case 27:
                return DivImage.f(list);
            default:
                return DivImage.g(list);
        }
    }
}
