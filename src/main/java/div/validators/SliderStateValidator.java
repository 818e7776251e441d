/*
 * Shares one integer index between a list validator and a value validator over static checks in
 * DivSliderTemplate, its nested TextStyleTemplate, and DivState. The index, set when the object is
 * built, is the only state. Each isValid call switches on it and returns the selected check's
 * result for its argument.
 */
package div.validators;

import com.yandex.div.internal.parser.ListValidator;
import com.yandex.div.internal.parser.ValueValidator;
import com.yandex.div2.DivSliderTemplate;
import com.yandex.div2.DivState;

import java.util.List;

public final class SliderStateValidator implements ListValidator, ValueValidator {
    /**
     * Read on every call and never reassigned. List checks use 0 to 5, 8 to 11, 16, 19 to 22, 24
     * and 27; value checks use 6, 7, 12 to 15, 17, 18, 23, 25 and 26.
     */
    public final int index;

    public SliderStateValidator(int i) {
        this.index = i;
    }

    /**
     * Indices up to 11 reach DivSliderTemplate and 16 and above reach DivState. An index with no
     * case, such as 6, returns DivState.n(list).
     */
    @Override // com.yandex.div.internal.parser.ListValidator
    public final boolean isValid(List list) {
        switch (this.index) {
            case 0:
                return DivSliderTemplate.b(list);
            case 1:
                return DivSliderTemplate.m(list);
            case 2:
                return DivSliderTemplate.w(list);
            case 3:
                return DivSliderTemplate.p(list);
            case 4:
                return DivSliderTemplate.e(list);
            case 5:
                return DivSliderTemplate.h(list);
            case 8:
                return DivSliderTemplate.A(list);
            case 9:
                return DivSliderTemplate.q(list);
            case 10:
                return DivSliderTemplate.B(list);
            case 11:
                return DivSliderTemplate.t(list);
            case 16:
                return DivState.k(list);
            case 19:
                return DivState.m(list);
            case 20:
                return DivState.g(list);
            case 21:
                return DivState.r(list);
            case 22:
                return DivState.p(list);
            case 24:
                return DivState.e(list);
            case 27:
                return DivState.i(list);
            default:
                return DivState.n(list);
        }
    }

    /**
     * Casts follow the check: Long for the slider cases and for 15, 25 and 26; Double for 14 and
     * 23; String for 17, 18 and the default. Index 14 with 0.25 calls DivState.c(0.25); index 14
     * given a Long fails with ClassCastException before reaching DivState.
     */
    @Override // com.yandex.div.internal.parser.ValueValidator
    public final boolean isValid(Object obj) {
        switch (this.index) {
            case 6:
                return DivSliderTemplate.d((Long) obj);
            case 7:
                return DivSliderTemplate.z((Long) obj);
            case 12:
                return DivSliderTemplate.TextStyleTemplate.a((Long) obj);
            case 13:
                return DivSliderTemplate.TextStyleTemplate.b((Long) obj);
            case 14:
                return DivState.c((Double) obj);
            case 15:
                return DivState.o((Long) obj);
            case 17:
                return DivState.h((String) obj);
            case 18:
                return DivState.j((String) obj);
            case 23:
                return DivState.f((Double) obj);
            case 25:
                return DivState.d((Long) obj);
            case 26:
                return DivState.l((Long) obj);
            default:
                return DivState.a((String) obj);
        }
    }
}
