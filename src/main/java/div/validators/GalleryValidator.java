/*
 * Selects, by a kind supplied to the constructor, one static check to run against either a single
 * value or a list. Kinds 0 to 5 go to next-focus-ids template checks on String values, and the
 * other kinds go to checks on the gallery class. The explicit value kinds are 0 to 7, 10 to 13, 15
 * to 17 and 23 to 28, and the explicit list kinds are 8, 9, 14 and 18 to 21. Kind 22 has no
 * explicit case in either overload, so it always takes a default branch.
 */
package div.validators;

import com.yandex.div.internal.parser.ListValidator;
import com.yandex.div.internal.parser.ValueValidator;
import com.yandex.div2.DivFocusTemplate;
import com.yandex.div2.DivGallery;

import java.util.List;

/**
 * Stores nothing but the final kind read by both overloads.
 */
public final class GalleryValidator implements ValueValidator, ListValidator {
    // Selects which validator this instance delegates to.
    public final int kind;

    /**
     * The kind is kept as given, with no bounds check.
     */
    public GalleryValidator(int i) {
        this.kind = i;
    }

    /**
     * Casts to String for kinds 0 to 5, 10 and 11, to Double for 6 and 17, and to Long for the
     * rest, the default included. A mismatched value type fails at the cast with
     * ClassCastException.
     */
    @Override
    public final boolean isValid(Object value) {
        switch (kind) {
            case 0:
                return DivFocusTemplate.NextFocusIdsTemplate.b((String) value);
            case 1:
                return DivFocusTemplate.NextFocusIdsTemplate.a((String) value);
            case 2:
                return DivFocusTemplate.NextFocusIdsTemplate.c((String) value);
            case 3:
                return DivFocusTemplate.NextFocusIdsTemplate.j((String) value);
            case 4:
                return DivFocusTemplate.NextFocusIdsTemplate.g((String) value);
            case 5:
                return DivFocusTemplate.NextFocusIdsTemplate.d((String) value);
            case 6:
                return DivGallery.w((Double) value);
            case 7:
                return DivGallery.h((Long) value);
            case 10:
                return DivGallery.i((String) value);
            case 11:
                return DivGallery.e((String) value);
            case 12:
                return DivGallery.d((Long) value);
            case 13:
                return DivGallery.r((Long) value);
            case 15:
                return DivGallery.j((Long) value);
            case 16:
                return DivGallery.v((Long) value);
            case 17:
                return DivGallery.b((Double) value);
            case 23:
                return DivGallery.c((Long) value);
            case 24:
                return DivGallery.u((Long) value);
            case 25:
                return DivGallery.p((Long) value);
            case 26:
                return DivGallery.f((Long) value);
            case 27:
                return DivGallery.l((Long) value);
            case 28:
                return DivGallery.a((Long) value);
            // Kinds 8, 9, 14, 18 to 22 and anything outside 0 to 28 arrive here as Long checks on
            // the gallery class.
            default:
                return DivGallery.s((Long) value);
        }
    }

    /**
     * Passes the list uncast to the gallery check for its kind; there are seven explicit cases,
     * and all remaining kinds go to the default.
     */
    @Override
    public final boolean isValid(List list) {
        switch (kind) {
            case 8:
                return DivGallery.m(list);
            case 9:
                return DivGallery.n(list);
            case 14:
                return DivGallery.t(list);
            case 18:
                return DivGallery.k(list);
            case 19:
                return DivGallery.g(list);
            case 20:
                return DivGallery.q(list);
            case 21:
                return DivGallery.o(list);
            default:
                return DivGallery.x(list);
        }
    }
}
