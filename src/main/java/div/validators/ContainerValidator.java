/*
 * Forwards a validation request to a static check on one of the transition or container model
 * classes imported above, chosen by an integer fixed when the instance is built. It serves as both
 * a value and a list validator. The overload the caller invokes decides which of the two switches
 * applies, and each switch has its own default. In the value switch, kind 10 and the default cast
 * to String, 19 and 20 cast to Double, and every other listed kind casts to Long.
 */
package div.validators;

import com.yandex.div.internal.parser.ListValidator;
import com.yandex.div.internal.parser.ValueValidator;
import com.yandex.div2.DivChangeBoundsTransition;
import com.yandex.div2.DivChangeBoundsTransitionTemplate;
import com.yandex.div2.DivChangeSetTransition;
import com.yandex.div2.DivChangeSetTransitionTemplate;
import com.yandex.div2.DivContainer;
import com.yandex.div2.DivContainerTemplate;

import java.util.List;

public final class ContainerValidator implements ValueValidator, ListValidator {
    // Selects which validator this instance delegates to.
    public final int kind;

    /**
     * Accepts any int; unlisted values end in a default branch rather than failing here.
     */
    public ContainerValidator(int i) {
        this.kind = i;
    }

    @Override
    public final boolean isValid(Object obj) {
        switch (this.kind) {
            case 0:
                return DivChangeBoundsTransition.a((Long) obj);
            case 1:
                return DivChangeBoundsTransition.b((Long) obj);
            case 2:
                return DivChangeBoundsTransitionTemplate.d((Long) obj);
            case 3:
                return DivChangeBoundsTransitionTemplate.b((Long) obj);
            case 4:
                return DivChangeBoundsTransitionTemplate.c((Long) obj);
            case 5:
                return DivChangeBoundsTransitionTemplate.a((Long) obj);
            case 10:
                return DivContainer.n((String) obj);
            case 13:
                return DivContainer.i((Long) obj);
            case 14:
                return DivContainer.s((Long) obj);
            case 19:
                return DivContainer.f((Double) obj);
            case 20:
                return DivContainer.p((Double) obj);
            case 22:
                return DivContainer.a((Long) obj);
            case 23:
                return DivContainer.b((Long) obj);
            // Kind 27 lands here, as do the list kinds and out-of-range values when this overload
            // is called, all cast to String.
            default:
                return DivContainer.d((String) obj);
        }
    }

    @Override
    public final boolean isValid(List list) {
        switch (this.kind) {
            case 6:
                return DivChangeSetTransition.a(list);
            case 7:
                return DivChangeSetTransitionTemplate.a(list);
            case 8:
                return DivChangeSetTransitionTemplate.b(list);
            case 9:
                return DivContainer.o(list);
            case 11:
                return DivContainer.k(list);
            case 12:
                return DivContainer.q(list);
            case 15:
                return DivContainer.m(list);
            case 16:
                return DivContainer.l(list);
            case 17:
                return DivContainer.j(list);
            case 18:
                return DivContainer.e(list);
            case 21:
                return DivContainer.r(list);
            case 24:
                return DivContainer.h(list);
            case 25:
                return DivContainer.c(list);
            case 26:
                return DivContainer.g(list);
            case 28:
                return DivContainerTemplate.u(list);
            // Covers 29 and any other kind not named above, including value kinds such as 0 or 10.
            default:
                return DivContainerTemplate.C(list);
        }
    }
}
