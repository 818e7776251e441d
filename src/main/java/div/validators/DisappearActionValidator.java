/*
 * Groups static checks of DivCustomTemplate, DivData, DivDisappearAction,
 * DivDisappearActionTemplate, DivDownloadCallbacks and DivDownloadCallbacksTemplate behind one
 * parser validator type. The constructor stores an index, and isValid(List) and isValid(Object)
 * both switch on it. Each forwards its argument to one check and returns that check's result
 * unchanged.
 */
package div.validators;

import com.yandex.div.internal.parser.ListValidator;
import com.yandex.div.internal.parser.ValueValidator;
import com.yandex.div2.DivCustomTemplate;
import com.yandex.div2.DivData;
import com.yandex.div2.DivDisappearAction;
import com.yandex.div2.DivDisappearActionTemplate;
import com.yandex.div2.DivDownloadCallbacks;
import com.yandex.div2.DivDownloadCallbacksTemplate;

import java.util.List;

public final class DisappearActionValidator implements ListValidator, ValueValidator {
    /**
     * Selects the check for both overloads. List cases use 0, 1, 4 to 7 and 24 to 28; value cases
     * use 2, 3 and 8 to 22. Numbers outside a method's own cases run its default.
     */
    public final int index;

    public DisappearActionValidator(int i) {
        this.index = i;
    }

    /**
     * Indices 0 and 1 reach DivCustomTemplate, 4 to 7 reach DivData, 24 and 25 reach
     * DivDownloadCallbacks, and 26 to 28 reach its template. Index 29, or any other unlisted
     * number, lands on DivDownloadCallbacksTemplate.c.
     */
    @Override // com.yandex.div.internal.parser.ListValidator
    public final boolean isValid(List list) {
        switch (this.index) {
            case 0:
                return DivCustomTemplate.b(list);
            case 1:
                return DivCustomTemplate.h(list);
            case 4:
                return DivData.c(list);
            case 5:
                return DivData.e(list);
            case 6:
                return DivData.a(list);
            case 7:
                return DivData.d(list);
            case 24:
                return DivDownloadCallbacks.b(list);
            case 25:
                return DivDownloadCallbacks.a(list);
            case 26:
                return DivDownloadCallbacksTemplate.a(list);
            case 27:
                return DivDownloadCallbacksTemplate.b(list);
            case 28:
                return DivDownloadCallbacksTemplate.d(list);
            default:
                return DivDownloadCallbacksTemplate.c(list);
        }
    }

    /**
     * Most DivDisappearAction and DivDisappearActionTemplate checks take Long, but 10, 11, 18 and
     * 19 cast to String, as do the DivData cases 2 and 3. For example, index 12 with 1000L calls
     * DivDisappearAction.e(1000L); the same index with a String fails at the cast with
     * ClassCastException.
     */
    @Override // com.yandex.div.internal.parser.ValueValidator
    public final boolean isValid(Object obj) {
        switch (this.index) {
            case 2:
                return DivData.b((String) obj);
            case 3:
                return DivData.f((String) obj);
            case 8:
                return DivDisappearAction.a((Long) obj);
            case 9:
                return DivDisappearAction.b((Long) obj);
            case 10:
                return DivDisappearAction.d((String) obj);
            case 11:
                return DivDisappearAction.f((String) obj);
            case 12:
                return DivDisappearAction.e((Long) obj);
            case 13:
                return DivDisappearAction.g((Long) obj);
            case 14:
                return DivDisappearAction.c((Long) obj);
            case 15:
                return DivDisappearAction.h((Long) obj);
            case 16:
                return DivDisappearActionTemplate.h((Long) obj);
            case 17:
                return DivDisappearActionTemplate.d((Long) obj);
            case 18:
                return DivDisappearActionTemplate.f((String) obj);
            case 19:
                return DivDisappearActionTemplate.a((String) obj);
            case 20:
                return DivDisappearActionTemplate.e((Long) obj);
            case 21:
                return DivDisappearActionTemplate.c((Long) obj);
            case 22:
                return DivDisappearActionTemplate.g((Long) obj);
            default:
                return DivDisappearActionTemplate.b((Long) obj);
        }
    }
}
