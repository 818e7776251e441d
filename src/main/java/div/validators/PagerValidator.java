/*
 * Selects, by an int kind fixed at construction, one static check from the match-parent-size,
 * pager and pager-template classes or one linear-gradient-template list check, and returns its
 * boolean from whichever isValid overload is called. Value kinds are 1 to 6, 8, 9, 14, 16 to 19,
 * 22, 23 and 26. List kinds are 0, 7, 10 to 13, 15, 20, 21, 24, 25 and 28, and kind 27 has no
 * branch and takes both defaults.
 */
package div.validators;

import com.yandex.div.internal.parser.ListValidator;
import com.yandex.div.internal.parser.ValueValidator;
import com.yandex.div2.DivLinearGradientTemplate;
import com.yandex.div2.DivMatchParentSize;
import com.yandex.div2.DivMatchParentSizeTemplate;
import com.yandex.div2.DivPager;
import com.yandex.div2.DivPagerTemplate;

import java.util.List;

public final class PagerValidator implements ListValidator, ValueValidator {

    public final int kind;

    public PagerValidator(int kind) {
        this.kind = kind;
    }

    @Override // com.yandex.div.internal.parser.ValueValidator
    public final boolean isValid(Object obj) {
        // Kinds 1 to 5, 14 and 23 cast to Double; 6, 22, 26 and the default cast to String; the
        // rest cast to Long. A value of another type throws ClassCastException.
        switch (this.kind) {
            case 1:
                return DivMatchParentSize.b((Double) obj);
            case 2:
                return DivMatchParentSize.a((Double) obj);
            case 3:
                return DivMatchParentSizeTemplate.b((Double) obj);
            case 4:
                return DivMatchParentSizeTemplate.a((Double) obj);
            case 5:
                return DivPager.d((Double) obj);
            case 6:
                return DivPager.f((String) obj);
            case 8:
                return DivPager.i((Long) obj);
            case 9:
                return DivPager.p((Long) obj);
            case 14:
                return DivPager.a((Double) obj);
            case 16:
                return DivPager.k((Long) obj);
            case 17:
                return DivPager.h((Long) obj);
            case 18:
                return DivPager.o((Long) obj);
            case 19:
                return DivPager.c((Long) obj);
            case 22:
                return DivPager.e((String) obj);
            case 23:
                return DivPagerTemplate.q((Double) obj);
            case 26:
                return DivPagerTemplate.z((String) obj);
            // Used by 27, by list kinds such as 0 and by any unlisted number, with the value cast
            // to String.
            default:
                return DivPagerTemplate.e((String) obj);
        }
    }

    @Override // com.yandex.div.internal.parser.ListValidator
    public final boolean isValid(List list) {
        switch (this.kind) {
            case 0:
                // This is the only list kind that goes outside the pager classes.
                return DivLinearGradientTemplate.a(list);
            case 7:
                return DivPager.q(list);
            case 10:
                return DivPager.m(list);
            case 11:
                return DivPager.j(list);
            case 12:
                return DivPager.r(list);
            case 13:
                return DivPager.g(list);
            case 15:
                return DivPager.n(list);
            case 20:
                return DivPager.l(list);
            case 21:
                return DivPager.b(list);
            case 24:
                return DivPagerTemplate.g(list);
            case 25:
                return DivPagerTemplate.d(list);
            case 28:
                return DivPagerTemplate.x(list);
            // Used by 27, and by value kinds such as 1 when a list is given.
            default:
                return DivPagerTemplate.u(list);
        }
    }
}
