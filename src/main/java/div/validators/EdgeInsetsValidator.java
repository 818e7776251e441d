/*
 * Serves only as a value validator. The index stored by the constructor picks one static check on
 * DivEdgeInsets, DivEdgeInsetsTemplate, DivExtension, DivExtensionTemplate or DivFadeTransition,
 * and isValid returns that check's answer for the given object. With no list overload, every index
 * goes through this one switch.
 */
package div.validators;

import com.yandex.div.internal.parser.ValueValidator;
import com.yandex.div2.DivEdgeInsets;
import com.yandex.div2.DivEdgeInsetsTemplate;
import com.yandex.div2.DivExtension;
import com.yandex.div2.DivExtensionTemplate;
import com.yandex.div2.DivFadeTransition;

public final class EdgeInsetsValidator implements ValueValidator {
    /**
     * Fixed per instance. 0 to 11 address DivEdgeInsets, 12 to 23 DivEdgeInsetsTemplate, and 24 to
     * 27 the extension classes. 28 goes to DivFadeTransition.c, and every other unlisted number,
     * negatives included, goes to DivFadeTransition.e.
     */
    public final int index;

    public EdgeInsetsValidator(int i) {
        this.index = i;
    }

    /**
     * The cast chosen by index must match the runtime type of obj: Long for 0 to 23, String for 24
     * to 27, and Double for 28 and the default. Index 5 with 3L returns DivEdgeInsets.d(3L), while
     * 3L with index 30 throws ClassCastException at the Double cast. A null obj passes any of
     * these casts and is handed to the check.
     */
    @Override // com.yandex.div.internal.parser.ValueValidator
    public final boolean isValid(Object obj) {
        switch (this.index) {
            case 0:
                return DivEdgeInsets.f((Long) obj);
            case 1:
                return DivEdgeInsets.g((Long) obj);
            case 2:
                return DivEdgeInsets.h((Long) obj);
            case 3:
                return DivEdgeInsets.k((Long) obj);
            case 4:
                return DivEdgeInsets.j((Long) obj);
            case 5:
                return DivEdgeInsets.d((Long) obj);
            case 6:
                return DivEdgeInsets.c((Long) obj);
            case 7:
                return DivEdgeInsets.i((Long) obj);
            case 8:
                return DivEdgeInsets.a((Long) obj);
            case 9:
                return DivEdgeInsets.l((Long) obj);
            case 10:
                return DivEdgeInsets.e((Long) obj);
            case 11:
                return DivEdgeInsets.b((Long) obj);
            case 12:
                return DivEdgeInsetsTemplate.b((Long) obj);
            case 13:
                return DivEdgeInsetsTemplate.g((Long) obj);
            case 14:
                return DivEdgeInsetsTemplate.f((Long) obj);
            case 15:
                return DivEdgeInsetsTemplate.a((Long) obj);
            case 16:
                return DivEdgeInsetsTemplate.c((Long) obj);
            case 17:
                return DivEdgeInsetsTemplate.d((Long) obj);
            case 18:
                return DivEdgeInsetsTemplate.k((Long) obj);
            case 19:
                return DivEdgeInsetsTemplate.h((Long) obj);
            case 20:
                return DivEdgeInsetsTemplate.e((Long) obj);
            case 21:
                return DivEdgeInsetsTemplate.j((Long) obj);
            case 22:
                return DivEdgeInsetsTemplate.l((Long) obj);
            case 23:
                return DivEdgeInsetsTemplate.i((Long) obj);
            case 24:
                return DivExtension.a((String) obj);
            case 25:
                return DivExtension.b((String) obj);
            case 26:
                return DivExtensionTemplate.b((String) obj);
            case 27:
                return DivExtensionTemplate.a((String) obj);
            case 28:
                return DivFadeTransition.c((Double) obj);
            default:
                return DivFadeTransition.e((Double) obj);
        }
    }
}
