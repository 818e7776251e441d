/*
 * Dispatches a validation request to one static check on DivGalleryTemplate, DivGifImage or
 * DivGifImageTemplate, picked by an integer fixed at construction. One instance serves as both
 * ValueValidator and ListValidator, and the method the caller invokes decides which switch is
 * read. No state changes between calls, and the result is whatever the chosen static method
 * returns.
 */
package div.validators;

import com.yandex.div.internal.parser.ListValidator;
import com.yandex.div.internal.parser.ValueValidator;
import com.yandex.div2.DivGalleryTemplate;
import com.yandex.div2.DivGifImage;
import com.yandex.div2.DivGifImageTemplate;

import java.util.List;

public final class GalleryGifValidator implements ValueValidator, ListValidator {

    /**
     * Selector read by both switches; being final, it sends every call on one instance to the same
     * pair of targets.
     */
    public final int index;

    public GalleryGifValidator(int i) {
        this.index = i;
    }

    /**
     * The value is cast to the parameter type of the chosen target, so a value of another runtime
     * type throws ClassCastException; index 7, for example, casts to Long and calls DivGifImage.i.
     */
    @Override
    public final boolean isValid(Object value) {
        switch (this.index) {
            case 0:
                return DivGalleryTemplate.d((Long) value);
            case 1:
                return DivGalleryTemplate.C((Long) value);
            case 3:
                return DivGifImage.t((String) value);
            case 5:
                return DivGifImage.d((String) value);
            case 6:
                return DivGifImage.o((String) value);
            case 7:
                return DivGifImage.i((Long) value);
            case 8:
                return DivGifImage.n((Long) value);
            case 13:
                return DivGifImage.b((Double) value);
            case 14:
                return DivGifImage.q((Double) value);
            case 16:
                return DivGifImage.g((Long) value);
            case 17:
                return DivGifImage.a((Long) value);
            case 21:
                return DivGifImage.f((String) value);
            case 27:
                return DivGifImageTemplate.r((String) value);
            // Every index not named above ends here, list-side ones like 2 included, and the value
            // is cast to String.
            default:
                return DivGifImageTemplate.p((String) value);
        }
    }

    @Override
    public final boolean isValid(List list) {
        switch (this.index) {
            case 2:
                return DivGifImage.c(list);
            case 4:
                return DivGifImage.j(list);
            case 9:
                return DivGifImage.s(list);
            case 10:
                return DivGifImage.l(list);
            case 11:
                return DivGifImage.e(list);
            case 12:
                return DivGifImage.p(list);
            case 15:
                return DivGifImage.h(list);
            case 18:
                return DivGifImage.k(list);
            case 19:
                return DivGifImage.m(list);
            case 20:
                return DivGifImage.r(list);
            case 22:
                return DivGifImageTemplate.t(list);
            case 23:
                return DivGifImageTemplate.n(list);
            case 24:
                return DivGifImageTemplate.A(list);
            case 25:
                return DivGifImageTemplate.a(list);
            case 26:
                return DivGifImageTemplate.y(list);
            // Catches all remaining indices, such as 27 or 0.
            default:
                return DivGifImageTemplate.C(list);
        }
    }
}
