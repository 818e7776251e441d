/*
 * Dispatches validation for gallery template fields to one of that class's static checks, chosen
 * by the integer kind given at construction. The single-value overload casts its argument to Long,
 * Double or String to suit the check, while the list overload passes the list through without a
 * cast. Both overloads read the same kind, but no kind has an explicit case in both. Kind 25 has
 * no explicit case in either, so it runs the default of whichever overload is called.
 */
package div.validators;

import com.yandex.div.internal.parser.ListValidator;
import com.yandex.div.internal.parser.ValueValidator;
import com.yandex.div2.DivGalleryTemplate;

import java.util.List;

/**
 * The final kind is the only state, and it is set once.
 */
public final class GalleryTemplateValidator implements ValueValidator, ListValidator {
    // Selects which validator this instance delegates to.
    public final int kind;

    /**
     * No range check on the kind.
     */
    public GalleryTemplateValidator(int i) {
        this.kind = i;
    }

    /**
     * Casts to Double for kinds 0 and 11, to String for 7 and 8, and to Long for every other
     * explicit kind and for the default. For example, kind 9 casts to Long and kind 8 casts to
     * String.
     */
    @Override
    public final boolean isValid(Object value) {
        switch (kind) {
            case 0:
                return DivGalleryTemplate.x((Double) value);
            case 1:
                return DivGalleryTemplate.z((Long) value);
            case 2:
                return DivGalleryTemplate.E((Long) value);
            case 7:
                return DivGalleryTemplate.q((String) value);
            case 8:
                return DivGalleryTemplate.l((String) value);
            case 9:
                return DivGalleryTemplate.t((Long) value);
            case 10:
                return DivGalleryTemplate.k((Long) value);
            case 11:
                return DivGalleryTemplate.p((Double) value);
            case 14:
                return DivGalleryTemplate.b((Long) value);
            case 15:
                return DivGalleryTemplate.h((Long) value);
            case 26:
                return DivGalleryTemplate.c((Long) value);
            case 27:
                return DivGalleryTemplate.m((Long) value);
            case 28:
                return DivGalleryTemplate.o((Long) value);
            // Reached by kind 25, by every list kind such as 3, and by any kind outside 0 to 28,
            // all as Long checks.
            default:
                return DivGalleryTemplate.j((Long) value);
        }
    }

    /**
     * Fifteen explicit list kinds (3 to 6, 12, 13 and 16 to 24) each map to their own template
     * check, and the default covers 25 and every other kind.
     */
    @Override
    public final boolean isValid(List list) {
        switch (kind) {
            case 3:
                return DivGalleryTemplate.g(list);
            case 4:
                return DivGalleryTemplate.s(list);
            case 5:
                return DivGalleryTemplate.A(list);
            case 6:
                return DivGalleryTemplate.e(list);
            case 12:
                return DivGalleryTemplate.n(list);
            case 13:
                return DivGalleryTemplate.v(list);
            case 16:
                return DivGalleryTemplate.y(list);
            case 17:
                return DivGalleryTemplate.D(list);
            case 18:
                return DivGalleryTemplate.r(list);
            case 19:
                return DivGalleryTemplate.F(list);
            case 20:
                return DivGalleryTemplate.f(list);
            case 21:
                return DivGalleryTemplate.a(list);
            case 22:
                return DivGalleryTemplate.u(list);
            case 23:
                return DivGalleryTemplate.i(list);
            case 24:
                return DivGalleryTemplate.B(list);
            default:
                return DivGalleryTemplate.w(list);
        }
    }
}
