/*
 * Chooses, from an integer set at construction, one static check on DivImageTemplate or
 * DivIndicator and returns what it reports. isValid(Object) casts the value to Long, Double or
 * String to suit the target; isValid(List) passes the list unchanged. The index is the only state
 * and is final, so an instance's routing does not vary between calls.
 */
package div.validators;

import com.yandex.div.internal.parser.ListValidator;
import com.yandex.div.internal.parser.ValueValidator;
import com.yandex.div2.DivImageTemplate;
import com.yandex.div2.DivIndicator;

import java.util.List;

public final class ImageIndicatorValidator implements ListValidator, ValueValidator {

    /**
     * Read by both switches; no bounds are enforced.
     */
    public final int index;

    public ImageIndicatorValidator(int i) {
        this.index = i;
    }

    /**
     * Index 16 casts to String and calls DivIndicator.f, index 19 casts to Long and calls
     * DivIndicator.b; a mismatched type throws ClassCastException.
     */
    @Override
    public final boolean isValid(Object value) {
        switch (this.index) {
            case 5:
                return DivImageTemplate.u((Double) value);
            case 8:
                return DivImageTemplate.t((Double) value);
            case 11:
                return DivImageTemplate.A((Long) value);
            case 12:
                return DivImageTemplate.d((Long) value);
            case 15:
                return DivIndicator.o((Double) value);
            case 16:
                return DivIndicator.f((String) value);
            case 17:
                return DivIndicator.k((Double) value);
            case 18:
                return DivIndicator.l((Double) value);
            case 19:
                return DivIndicator.b((Long) value);
            case 20:
                return DivIndicator.e((Long) value);
            case 25:
                return DivIndicator.m((Double) value);
            case 26:
                return DivIndicator.d((Double) value);
            case 27:
                return DivIndicator.g((Double) value);
            // Any other index, including list-side ones like 0, ends here with a Long cast.
            default:
                return DivIndicator.q((Long) value);
        }
    }

    /**
     * The list is forwarded uncast; index 21, for example, calls DivIndicator.h.
     */
    @Override
    public final boolean isValid(List list) {
        switch (this.index) {
            case 0:
                return DivImageTemplate.m(list);
            case 1:
                return DivImageTemplate.a(list);
            case 2:
                return DivImageTemplate.z(list);
            case 3:
                return DivImageTemplate.o(list);
            case 4:
                return DivImageTemplate.q(list);
            case 6:
                return DivImageTemplate.c(list);
            case 7:
                return DivImageTemplate.e(list);
            case 9:
                return DivImageTemplate.r(list);
            case 10:
                return DivImageTemplate.y(list);
            case 13:
                return DivImageTemplate.k(list);
            case 14:
                return DivImageTemplate.B(list);
            case 21:
                return DivIndicator.h(list);
            case 22:
                return DivIndicator.n(list);
            case 23:
                return DivIndicator.p(list);
            case 24:
                return DivIndicator.a(list);
            // Value-side indices such as 5, and any unlisted index, fall through to
            // DivIndicator.i.
            default:
                return DivIndicator.i(list);
        }
    }
}
