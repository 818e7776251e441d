/*
 * Routes one validation request to a static check on the div2 model classes imported above,
 * choosing the target from an integer fixed at construction. The class implements both the value
 * and the list validator interfaces, so one instance can be handed wherever either is expected.
 * The isValid overload the caller invokes decides which switch runs. The two switches keep
 * separate case sets, and each has its own default, so every int resolves to some delegate.
 * Because kind is final, an instance keeps the same delegate for its whole life.
 */
package div.validators;

import com.yandex.div.internal.parser.ListValidator;
import com.yandex.div.internal.parser.ValueValidator;
import com.yandex.div2.DivAccessibilityTemplate;
import com.yandex.div2.DivAction;
import com.yandex.div2.DivActionArrayInsertValue;
import com.yandex.div2.DivActionArrayInsertValueTemplate;
import com.yandex.div2.DivActionArrayRemoveValue;
import com.yandex.div2.DivActionArrayRemoveValueTemplate;
import com.yandex.div2.DivActionFocusElement;
import com.yandex.div2.DivActionFocusElementTemplate;
import com.yandex.div2.DivActionSetVariable;
import com.yandex.div2.DivActionSetVariableTemplate;
import com.yandex.div2.DivActionTemplate;

import java.util.List;

public final class ActionValidator implements ValueValidator, ListValidator {
    // Selects which validator this instance delegates to.
    public final int kind;

    /**
     * Stores the selector without a range check, so values such as 25, 29 or a negative number are
     * accepted and later land in a default branch.
     */
    public ActionValidator(int value) {
        this.kind = value;
    }

    @Override
    public final boolean isValid(Object obj) {
        switch (this.kind) {
            case 0:
                return DivAccessibilityTemplate.e((String) obj);
            case 1:
                return DivAccessibilityTemplate.d((String) obj);
            case 2:
                return DivAction.b((String) obj);
            case 3:
                return DivAction.c((String) obj);
            case 6:
                return DivAction.MenuItem.c((String) obj);
            case 7:
                return DivAction.MenuItem.a((String) obj);
            case 8:
                return DivActionArrayInsertValue.b((String) obj);
            case 9:
                return DivActionArrayInsertValue.a((String) obj);
            case 10:
                return DivActionArrayInsertValueTemplate.b((String) obj);
            case 11:
                return DivActionArrayInsertValueTemplate.a((String) obj);
            case 12:
                return DivActionArrayRemoveValue.b((String) obj);
            case 13:
                return DivActionArrayRemoveValue.a((String) obj);
            case 14:
                return DivActionArrayRemoveValueTemplate.b((String) obj);
            case 15:
                return DivActionArrayRemoveValueTemplate.a((String) obj);
            case 16:
                return DivActionFocusElement.b((String) obj);
            case 17:
                return DivActionFocusElement.a((String) obj);
            case 18:
                return DivActionFocusElementTemplate.b((String) obj);
            case 19:
                return DivActionFocusElementTemplate.a((String) obj);
            case 20:
                return DivActionSetVariable.b((String) obj);
            case 21:
                return DivActionSetVariable.a((String) obj);
            case 22:
                return DivActionSetVariableTemplate.a((String) obj);
            case 23:
                return DivActionSetVariableTemplate.b((String) obj);
            case 24:
                return DivActionTemplate.a((String) obj);
            // Reached by kind 25 and by every value not listed above, including 4, 5 and 26 to 28,
            // which the list switch names; each such call is cast to String.
            default:
                return DivActionTemplate.c((String) obj);
        }
    }

    @Override
    public final boolean isValid(List list) {
        switch (this.kind) {
            case 4:
                return DivAction.a(list);
            case 5:
                return DivAction.MenuItem.b(list);
            case 26:
                return DivActionTemplate.d(list);
            case 27:
                return DivActionTemplate.b(list);
            case 28:
                return DivActionTemplate.MenuItemTemplate.a(list);
            // Covers 29 and any value missing from the cases above, including value kinds such as
            // 0, which therefore reach MenuItemTemplate.d on this overload.
            default:
                return DivActionTemplate.MenuItemTemplate.d(list);
        }
    }
}
