/*
 * Dispatches by a constructor-supplied index to static checks in DivState, its nested State,
 * DivStateTemplate and its nested StateTemplate. Code holding this object as a list validator
 * calls isValid(List), and code holding it as a value validator calls isValid(Object). Both switch
 * on the same stored index and return the chosen check's boolean unchanged.
 */
package div.validators;

import com.yandex.div.internal.parser.ListValidator;
import com.yandex.div.internal.parser.ValueValidator;
import com.yandex.div2.DivState;
import com.yandex.div2.DivStateTemplate;

import java.util.List;

public final class StateTemplateValidator implements ValueValidator, ListValidator {
    /**
     * Final, so the branch an instance takes never changes after construction.
     */
    public final int index;

    public StateTemplateValidator(int i) {
        this.index = i;
    }

    /**
     * Only index 2 goes to DivState.State, and the DivStateTemplate indices run from 8 to 28 with
     * gaps. Any unlisted index, such as 0, ends at DivStateTemplate.StateTemplate.a.
     */
    @Override // com.yandex.div.internal.parser.ListValidator
    public final boolean isValid(List list) {
        switch (this.index) {
            case 2:
                return DivState.State.a(list);
            case 8:
                return DivStateTemplate.p(list);
            case 9:
                return DivStateTemplate.w(list);
            case 12:
                return DivStateTemplate.s(list);
            case 13:
                return DivStateTemplate.l(list);
            case 15:
                return DivStateTemplate.r(list);
            case 16:
                return DivStateTemplate.g(list);
            case 17:
                return DivStateTemplate.v(list);
            case 18:
                return DivStateTemplate.i(list);
            case 19:
                return DivStateTemplate.q(list);
            case 20:
                return DivStateTemplate.t(list);
            case 21:
                return DivStateTemplate.y(list);
            case 22:
                return DivStateTemplate.e(list);
            case 25:
                return DivStateTemplate.u(list);
            case 26:
                return DivStateTemplate.k(list);
            case 27:
                return DivStateTemplate.d(list);
            case 28:
                return DivStateTemplate.m(list);
            default:
                return DivStateTemplate.StateTemplate.a(list);
        }
    }

    /**
     * Cases 0 and 1 check DivState and the rest check DivStateTemplate. The cast picks the type:
     * String for 0, 4, 5, 10 and 11; Double for 3 and 14; Long for 1, 6, 7, 23 and the default.
     * For example, index 23 with 2L returns DivStateTemplate.a(2L), and index 4 with a Long throws
     * ClassCastException.
     */
    @Override // com.yandex.div.internal.parser.ValueValidator
    public final boolean isValid(Object obj) {
        switch (this.index) {
            case 0:
                return DivState.q((String) obj);
            case 1:
                return DivState.b((Long) obj);
            case 3:
                return DivStateTemplate.h((Double) obj);
            case 4:
                return DivStateTemplate.j((String) obj);
            case 5:
                return DivStateTemplate.n((String) obj);
            case 6:
                return DivStateTemplate.f((Long) obj);
            case 7:
                return DivStateTemplate.z((Long) obj);
            case 10:
                return DivStateTemplate.c((String) obj);
            case 11:
                return DivStateTemplate.x((String) obj);
            case 14:
                return DivStateTemplate.o((Double) obj);
            case 23:
                return DivStateTemplate.a((Long) obj);
            default:
                return DivStateTemplate.b((Long) obj);
        }
    }
}
