/*
 * Dispatches a validation request to a static check on one of the separator-template, shadow,
 * slide-transition or slider classes imported above, selected by an integer fixed at construction.
 * The same instance acts as a list or a value validator, according to the overload the caller
 * uses. The list switch names only 0, 1, 4 and 5 and sends everything else to its default. In the
 * value switch, kinds 6, 7, 10, 11 and 22 cast to Double, kinds 26 to 28 and the default cast to
 * String, and the other listed kinds cast to Long.
 */
package div.validators;

import com.yandex.div.internal.parser.ListValidator;
import com.yandex.div.internal.parser.ValueValidator;
import com.yandex.div2.DivSeparatorTemplate;
import com.yandex.div2.DivShadow;
import com.yandex.div2.DivShadowTemplate;
import com.yandex.div2.DivSlideTransition;
import com.yandex.div2.DivSlideTransitionTemplate;
import com.yandex.div2.DivSlider;

import java.util.List;

public final class ShadowSlideValidator implements ListValidator, ValueValidator {
    // Selects which validator this instance delegates to.
    public final int kind;

    /**
     * Stores any int unchecked; the value then steers both overloads.
     */
    public ShadowSlideValidator(int i) {
        this.kind = i;
    }

    @Override
    public final boolean isValid(Object obj) {
        switch (this.kind) {
            case 2:
                return DivSeparatorTemplate.y((Long) obj);
            case 3:
                return DivSeparatorTemplate.a((Long) obj);
            case 6:
                return DivShadow.d((Double) obj);
            case 7:
                return DivShadow.c((Double) obj);
            case 8:
                return DivShadow.a((Long) obj);
            case 9:
                return DivShadow.b((Long) obj);
            case 10:
                return DivShadowTemplate.b((Double) obj);
            case 11:
                return DivShadowTemplate.a((Double) obj);
            case 12:
                return DivShadowTemplate.c((Long) obj);
            case 13:
                return DivShadowTemplate.d((Long) obj);
            case 14:
                return DivSlideTransition.a((Long) obj);
            case 15:
                return DivSlideTransition.b((Long) obj);
            case 16:
                return DivSlideTransition.c((Long) obj);
            case 17:
                return DivSlideTransition.d((Long) obj);
            case 18:
                return DivSlideTransitionTemplate.a((Long) obj);
            case 19:
                return DivSlideTransitionTemplate.c((Long) obj);
            case 20:
                return DivSlideTransitionTemplate.b((Long) obj);
            case 21:
                return DivSlideTransitionTemplate.d((Long) obj);
            case 22:
                return DivSlider.q((Double) obj);
            case 23:
                return DivSlider.o((Long) obj);
            case 24:
                return DivSlider.t((Long) obj);
            case 26:
                return DivSlider.e((String) obj);
            case 27:
                return DivSlider.b((String) obj);
            case 28:
                return DivSlider.r((String) obj);
            // Reached by 25 and by every value not listed, including 0, 1, 4 and 5, which the list
            // switch names; all are cast to String.
            default:
                return DivSlider.n((String) obj);
        }
    }

    @Override
    public final boolean isValid(List list) {
        switch (this.kind) {
            case 0:
                return DivSeparatorTemplate.x(list);
            case 1:
                return DivSeparatorTemplate.z(list);
            case 4:
                return DivSeparatorTemplate.w(list);
            case 5:
                return DivSeparatorTemplate.e(list);
            // Every kind other than 0, 1, 4 and 5 arrives here, so most value kinds resolve to
            // DivSlider.d on this overload.
            default:
                return DivSlider.d(list);
        }
    }
}
