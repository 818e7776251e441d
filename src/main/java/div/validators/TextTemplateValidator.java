/*
 * Holds a kind set once at construction and uses it in two switches to pick a static check on the
 * text template class: one for single Long, Double or String values and one for lists. The
 * explicit kinds in the two switches do not overlap. The value kinds are 1, 2, 5 to 9, 12, 13, 16,
 * 17, 20 and 27, and the list kinds are 0, 3, 4, 10, 11, 14, 15, 18, 19 and 21 to 26.
 */
package div.validators;

import com.yandex.div.internal.parser.ListValidator;
import com.yandex.div.internal.parser.ValueValidator;
import com.yandex.div2.DivTextTemplate;

import java.util.List;

/**
 * The final kind is its only state.
 */
public final class TextTemplateValidator implements ListValidator, ValueValidator {
    // Selects which validator this instance delegates to.
    public final int kind;

    /**
     * Any int is taken; unlisted kinds reach the defaults.
     */
    public TextTemplateValidator(int i) {
        this.kind = i;
    }

    /**
     * Casts to Double for kinds 9 and 20, to String for 16 and 17, and to Long otherwise,
     * including the default, which kind 28 and every list kind reach.
     */
    @Override
    public final boolean isValid(Object value) {
        switch (kind) {
            case 1:
                return DivTextTemplate.C((Long) value);
            case 2:
                return DivTextTemplate.s((Long) value);
            case 5:
                return DivTextTemplate.g((Long) value);
            case 6:
                return DivTextTemplate.P((Long) value);
            case 7:
                return DivTextTemplate.m((Long) value);
            case 8:
                return DivTextTemplate.d((Long) value);
            case 9:
                return DivTextTemplate.B((Double) value);
            case 12:
                return DivTextTemplate.n((Long) value);
            case 13:
                return DivTextTemplate.w((Long) value);
            case 16:
                return DivTextTemplate.M((String) value);
            case 17:
                return DivTextTemplate.E((String) value);
            case 20:
                return DivTextTemplate.J((Double) value);
            case 27:
                return DivTextTemplate.F((Long) value);
            default:
                return DivTextTemplate.z((Long) value);
        }
    }

    /**
     * There are fifteen explicit list kinds and then a default. Kind 28 has no explicit case here
     * or in the value switch, so it lands in both defaults.
     */
    @Override
    public final boolean isValid(List list) {
        switch (kind) {
            case 0:
                return DivTextTemplate.h(list);
            case 3:
                return DivTextTemplate.i(list);
            case 4:
                return DivTextTemplate.b(list);
            case 10:
                return DivTextTemplate.A(list);
            case 11:
                return DivTextTemplate.r(list);
            case 14:
                return DivTextTemplate.j(list);
            case 15:
                return DivTextTemplate.O(list);
            case 18:
                return DivTextTemplate.e(list);
            case 19:
                return DivTextTemplate.v(list);
            case 21:
                return DivTextTemplate.o(list);
            case 22:
                return DivTextTemplate.t(list);
            case 23:
                return DivTextTemplate.G(list);
            case 24:
                return DivTextTemplate.u(list);
            case 25:
                return DivTextTemplate.Q(list);
            case 26:
                return DivTextTemplate.I(list);
            default:
                return DivTextTemplate.R(list);
        }
    }
}
