/*
 * Dispatches checks on input fields by an int kind: each isValid overload switches on the kind set
 * at construction and returns the boolean of one static check. Most checks are on DivInput, but
 * value kind 28 and the value default go to DivInputTemplate. List kinds are 13, 16 to 20 and 23,
 * and value kinds cover the rest up to 28 except 24, which has no branch in either method and hits
 * both defaults.
 */
package div.validators;

import com.yandex.div.internal.parser.ListValidator;
import com.yandex.div.internal.parser.ValueValidator;
import com.yandex.div2.DivInput;
import com.yandex.div2.DivInputTemplate;

import java.util.List;

public final class InputValidator implements ValueValidator, ListValidator {

    /**
     * Set once and read by both switches, so one instance always takes the same branch.
     */
    public final int kind;

    public InputValidator(int kind) {
        this.kind = kind;
    }

    @Override // com.yandex.div.internal.parser.ValueValidator
    public final boolean isValid(Object obj) {
        // Kinds 0, 11 and 28 cast to Double; 2 to 5, 14, 15, 25, 26 and the default cast to
        // String; the others cast to Long. A mismatched type throws ClassCastException, and null
        // reaches the check unchanged.
        switch (this.kind) {
            case 0:
                return DivInput.k((Double) obj);
            case 1:
                return DivInput.m((Long) obj);
            case 2:
                return DivInput.j((String) obj);
            case 3:
                return DivInput.p((String) obj);
            case 4:
                return DivInput.B((String) obj);
            case 5:
                return DivInput.u((String) obj);
            case 6:
                return DivInput.h((Long) obj);
            case 7:
                return DivInput.e((Long) obj);
            case 8:
                return DivInput.t((Long) obj);
            case 9:
                return DivInput.x((Long) obj);
            case 10:
                return DivInput.s((Long) obj);
            case 11:
                return DivInput.v((Double) obj);
            case 12:
                return DivInput.q((Long) obj);
            case 14:
                return DivInput.f((String) obj);
            case 15:
                return DivInput.n((String) obj);
            case 21:
                return DivInput.a((Long) obj);
            case 22:
                return DivInput.c((Long) obj);
            case 25:
                return DivInput.i((String) obj);
            case 26:
                return DivInput.z((String) obj);
            case 27:
                return DivInput.b((Long) obj);
            case 28:
                return DivInputTemplate.F((Double) obj);
            // Besides 24, every list kind, such as 13, lands here when given a single value, and
            // the value is cast to String.
            default:
                return DivInputTemplate.C((String) obj);
        }
    }

    @Override // com.yandex.div.internal.parser.ListValidator
    public final boolean isValid(List list) {
        switch (this.kind) {
            case 13:
                return DivInput.o(list);
            case 16:
                return DivInput.g(list);
            case 17:
                return DivInput.A(list);
            case 18:
                return DivInput.w(list);
            case 19:
                return DivInput.l(list);
            case 20:
                return DivInput.y(list);
            case 23:
                return DivInput.d(list);
            // Taken by 24 and by value kinds such as 0 when given a list.
            default:
                return DivInput.r(list);
        }
    }
}
