/*
 * Picks one static check on DivSlider, DivSlider.TextStyle or DivSliderTemplate from an integer
 * fixed at construction, and returns that check's answer. The class is both a value and a list
 * validator, and the overload the caller invokes determines which switch is consulted. Each switch
 * has its own default. In the value switch, kinds 3, 14 and 25 cast to Double, kinds 5, 6, 12, 13,
 * 19 and 20 cast to Long, and the remaining listed kinds and the default cast to String.
 */
package div.validators;

import com.yandex.div.internal.parser.ListValidator;
import com.yandex.div.internal.parser.ValueValidator;
import com.yandex.div2.DivSlider;
import com.yandex.div2.DivSliderTemplate;

import java.util.List;

public final class SliderValidator implements ListValidator, ValueValidator {
    // Selects which validator this instance delegates to.
    public final int kind;

    /**
     * No validation of the argument; since kind is final, the selection never changes afterwards.
     */
    public SliderValidator(int i) {
        this.kind = i;
    }

    @Override
    public final boolean isValid(Object obj) {
        switch (this.kind) {
            case 3:
                return DivSlider.c((Double) obj);
            case 5:
                return DivSlider.i((Long) obj);
            case 6:
                return DivSlider.m((Long) obj);
            case 9:
                return DivSlider.a((String) obj);
            case 10:
                return DivSlider.l((String) obj);
            case 12:
                return DivSlider.TextStyle.a((Long) obj);
            case 13:
                return DivSlider.TextStyle.b((Long) obj);
            case 14:
                return DivSliderTemplate.j((Double) obj);
            case 15:
                return DivSliderTemplate.k((String) obj);
            case 16:
                return DivSliderTemplate.r((String) obj);
            case 19:
                return DivSliderTemplate.l((Long) obj);
            case 20:
                return DivSliderTemplate.u((Long) obj);
            case 23:
                return DivSliderTemplate.o((String) obj);
            case 24:
                return DivSliderTemplate.c((String) obj);
            case 25:
                return DivSliderTemplate.a((Double) obj);
            case 26:
                return DivSliderTemplate.i((String) obj);
            // Reached by 27 and by any other kind not listed, including list kinds such as 0 or
            // 28, with a String cast.
            default:
                return DivSliderTemplate.f((String) obj);
        }
    }

    @Override
    public final boolean isValid(List list) {
        switch (this.kind) {
            case 0:
                return DivSlider.p(list);
            case 1:
                return DivSlider.s(list);
            case 2:
                return DivSlider.j(list);
            case 4:
                return DivSlider.k(list);
            case 7:
                return DivSlider.f(list);
            case 8:
                return DivSlider.h(list);
            case 11:
                return DivSlider.g(list);
            case 17:
                return DivSliderTemplate.s(list);
            case 18:
                return DivSliderTemplate.g(list);
            case 21:
                return DivSliderTemplate.n(list);
            case 22:
                return DivSliderTemplate.y(list);
            case 28:
                return DivSliderTemplate.x(list);
            // Reached by 29 and by value kinds such as 3 or 9, along with any other unlisted
            // number.
            default:
                return DivSliderTemplate.v(list);
        }
    }
}
