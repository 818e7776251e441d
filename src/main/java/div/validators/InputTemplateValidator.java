/*
 * Routes checks on DivInputTemplate fields through one class: the kind given at construction
 * picks, in whichever isValid overload is called, one static DivInputTemplate check, whose boolean
 * is returned unchanged. Value kinds 0 to 13, 16, 17 and 28 and list kinds 14, 15 and 18 to 26
 * have their own branches. Any other kind falls to the default of the overload being called.
 */
package div.validators;

import com.yandex.div.internal.parser.ListValidator;
import com.yandex.div.internal.parser.ValueValidator;
import com.yandex.div2.DivInputTemplate;

import java.util.List;

public final class InputTemplateValidator implements ValueValidator, ListValidator {

    /**
     * Fixed at construction and the only state, so repeated calls dispatch alike.
     */
    public final int kind;

    public InputTemplateValidator(int kind) {
        this.kind = kind;
    }

    @Override // com.yandex.div.internal.parser.ValueValidator
    public final boolean isValid(Object obj) {
        // The cast follows the kind: 0, 3 to 6, 16 and 17 expect a String, 9 a Double and the rest
        // a Long. Another type throws ClassCastException.
        switch (this.kind) {
            case 0:
                return DivInputTemplate.l((String) obj);
            case 1:
                return DivInputTemplate.x((Long) obj);
            case 2:
                return DivInputTemplate.w((Long) obj);
            case 3:
                return DivInputTemplate.n((String) obj);
            case 4:
                return DivInputTemplate.y((String) obj);
            case 5:
                return DivInputTemplate.v((String) obj);
            case 6:
                return DivInputTemplate.i((String) obj);
            case 7:
                return DivInputTemplate.G((Long) obj);
            case 8:
                return DivInputTemplate.q((Long) obj);
            case 9:
                return DivInputTemplate.o((Double) obj);
            case 10:
                return DivInputTemplate.e((Long) obj);
            case 11:
                return DivInputTemplate.m((Long) obj);
            case 12:
                return DivInputTemplate.p((Long) obj);
            case 13:
                return DivInputTemplate.B((Long) obj);
            case 16:
                return DivInputTemplate.d((String) obj);
            case 17:
                return DivInputTemplate.g((String) obj);
            case 28:
                return DivInputTemplate.H((Long) obj);
            // Reached by 27, by list kinds such as 14 and by any number outside the cases, all
            // treated as a Long.
            default:
                return DivInputTemplate.r((Long) obj);
        }
    }

    @Override // com.yandex.div.internal.parser.ListValidator
    public final boolean isValid(List list) {
        switch (this.kind) {
            case 14:
                return DivInputTemplate.f(list);
            case 15:
                return DivInputTemplate.D(list);
            case 18:
                return DivInputTemplate.s(list);
            case 19:
                return DivInputTemplate.a(list);
            case 20:
                return DivInputTemplate.E(list);
            case 21:
                return DivInputTemplate.z(list);
            case 22:
                return DivInputTemplate.j(list);
            case 23:
                return DivInputTemplate.b(list);
            case 24:
                return DivInputTemplate.J(list);
            case 25:
                return DivInputTemplate.h(list);
            case 26:
                return DivInputTemplate.A(list);
            // Reached by 27, by value kinds such as 0 and by any other unlisted number.
            default:
                return DivInputTemplate.k(list);
        }
    }
}
