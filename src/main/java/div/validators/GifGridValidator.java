/*
 * Maps an index chosen at construction to one static check on DivGifImageTemplate or DivGrid, for
 * both single values and lists. The value switch handles Long, String and Double inputs, while the
 * list switch hands the List through unchanged. Because the two switches share one index, the
 * method the caller picks determines which target an index reaches.
 */
package div.validators;

import com.yandex.div.internal.parser.ListValidator;
import com.yandex.div.internal.parser.ValueValidator;
import com.yandex.div2.DivGifImageTemplate;
import com.yandex.div2.DivGrid;

import java.util.List;

public final class GifGridValidator implements ListValidator, ValueValidator {

    /**
     * Set once by the constructor and never changed, so an instance is bound to a single
     * selection.
     */
    public final int index;

    public GifGridValidator(int i) {
        this.index = i;
    }

    /**
     * Index 14 routes a Double to DivGifImageTemplate.d and index 28 a Long to DivGrid.i; a
     * mismatched runtime type fails at the cast with ClassCastException.
     */
    @Override
    public final boolean isValid(Object value) {
        switch (this.index) {
            case 1:
                return DivGifImageTemplate.x((String) value);
            case 2:
                return DivGifImageTemplate.h((String) value);
            case 4:
                return DivGifImageTemplate.i((Long) value);
            case 5:
                return DivGifImageTemplate.l((Long) value);
            case 14:
                return DivGifImageTemplate.d((Double) value);
            case 15:
                return DivGifImageTemplate.o((Double) value);
            case 18:
                return DivGifImageTemplate.k((Long) value);
            case 19:
                return DivGifImageTemplate.e((Long) value);
            case 24:
                return DivGrid.h((String) value);
            case 25:
                return DivGrid.n((String) value);
            case 28:
                return DivGrid.i((Long) value);
            // Reached by every unlisted index, 0 or 3 among them, and the value is then cast to
            // Long.
            default:
                return DivGrid.m((Long) value);
        }
    }

    @Override
    public final boolean isValid(List list) {
        switch (this.index) {
            case 0:
                return DivGifImageTemplate.m(list);
            case 3:
                return DivGifImageTemplate.v(list);
            case 6:
                return DivGifImageTemplate.b(list);
            case 7:
                return DivGifImageTemplate.B(list);
            case 8:
                return DivGifImageTemplate.D(list);
            case 9:
                return DivGifImageTemplate.u(list);
            case 10:
                return DivGifImageTemplate.q(list);
            case 11:
                return DivGifImageTemplate.f(list);
            case 12:
                return DivGifImageTemplate.g(list);
            case 13:
                return DivGifImageTemplate.c(list);
            case 16:
                return DivGifImageTemplate.w(list);
            case 17:
                return DivGifImageTemplate.z(list);
            case 20:
                return DivGifImageTemplate.s(list);
            case 21:
                return DivGifImageTemplate.j(list);
            case 22:
                return DivGrid.r(list);
            case 23:
                return DivGrid.t(list);
            case 26:
                return DivGrid.c(list);
            // Index 27 and any value-side index such as 1 fall through to DivGrid.b.
            default:
                return DivGrid.b(list);
        }
    }
}
