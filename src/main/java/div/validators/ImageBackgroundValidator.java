/*
 * Picks one static check on DivImage, DivImageBackground, DivImageBackgroundTemplate or
 * DivImageTemplate from an index given at construction, and returns its result. The instance is
 * both a ValueValidator and a ListValidator: isValid(Object) casts the value to the Long, Double
 * or String the target takes, while isValid(List) hands the list over as it came. Both methods
 * read the same index, so one index reaches different targets depending on which method runs.
 */
package div.validators;

import com.yandex.div.internal.parser.ListValidator;
import com.yandex.div.internal.parser.ValueValidator;
import com.yandex.div2.DivImage;
import com.yandex.div2.DivImageBackground;
import com.yandex.div2.DivImageBackgroundTemplate;
import com.yandex.div2.DivImageTemplate;

import java.util.List;

public final class ImageBackgroundValidator implements ValueValidator, ListValidator {

    /**
     * Set once and final, so both methods always see the same selector.
     */
    public final int index;

    public ImageBackgroundValidator(int i) {
        this.index = i;
    }

    /**
     * Index 6, for example, treats the value as a Double and calls DivImageBackground.b; a value
     * of another type fails with ClassCastException.
     */
    @Override
    public final boolean isValid(Object value) {
        switch (this.index) {
            case 0:
                return DivImage.e((Long) value);
            case 1:
                return DivImage.c((Long) value);
            case 6:
                return DivImageBackground.b((Double) value);
            case 7:
                return DivImageBackground.c((Double) value);
            case 9:
                return DivImageBackgroundTemplate.d((Double) value);
            case 10:
                return DivImageBackgroundTemplate.b((Double) value);
            case 20:
                return DivImageTemplate.C((String) value);
            case 21:
                return DivImageTemplate.D((String) value);
            case 25:
                return DivImageTemplate.n((String) value);
            case 26:
                return DivImageTemplate.s((String) value);
            case 27:
                return DivImageTemplate.l((Long) value);
            // Every unmatched index, 2 or 8 among them, lands here with a Long cast.
            default:
                return DivImageTemplate.f((Long) value);
        }
    }

    @Override
    public final boolean isValid(List list) {
        switch (this.index) {
            case 2:
                return DivImage.u(list);
            case 3:
                return DivImage.a(list);
            case 4:
                return DivImage.j(list);
            case 5:
                return DivImage.l(list);
            case 8:
                return DivImageBackground.a(list);
            case 11:
                return DivImageBackgroundTemplate.c(list);
            case 12:
                return DivImageBackgroundTemplate.a(list);
            case 13:
                return DivImageTemplate.v(list);
            case 14:
                return DivImageTemplate.w(list);
            case 15:
                return DivImageTemplate.E(list);
            case 16:
                return DivImageTemplate.j(list);
            case 17:
                return DivImageTemplate.i(list);
            case 18:
                return DivImageTemplate.b(list);
            case 19:
                return DivImageTemplate.x(list);
            case 22:
                return DivImageTemplate.p(list);
            case 23:
                return DivImageTemplate.h(list);
            case 24:
                return DivImageTemplate.g(list);
            // Index 0 and all other unlisted indices reach this branch.
            default:
                return DivImageTemplate.F(list);
        }
    }
}
