/*
 * Routes validation to a static check on DivTimer, DivTooltip, DivTooltipTemplate, DivTrigger or
 * DivVideo, chosen by the index fixed at construction. Single values go through isValid(Object),
 * which casts to Long, String or Double per target, and lists through isValid(List), which
 * forwards the list as is. The index is the only field and does not change after construction.
 */
package div.validators;

import com.yandex.div.internal.parser.ListValidator;
import com.yandex.div.internal.parser.ValueValidator;
import com.yandex.div2.DivTimer;
import com.yandex.div2.DivTooltip;
import com.yandex.div2.DivTooltipTemplate;
import com.yandex.div2.DivTrigger;
import com.yandex.div2.DivVideo;

import java.util.List;

public final class TimerTooltipVideoValidator implements ListValidator, ValueValidator {

    /**
     * Final selector consulted by both methods.
     */
    public final int index;

    public TimerTooltipVideoValidator(int i) {
        this.index = i;
    }

    /**
     * For instance index 3 treats the value as a String for DivTimer.c and index 14 as a Double
     * for DivVideo.w; any other runtime type fails at the cast.
     */
    @Override
    public final boolean isValid(Object value) {
        switch (this.index) {
            case 1:
                return DivTimer.b((Long) value);
            case 2:
                return DivTimer.g((Long) value);
            case 3:
                return DivTimer.c((String) value);
            case 4:
                return DivTimer.i((String) value);
            case 5:
                return DivTooltip.d((Long) value);
            case 6:
                return DivTooltip.c((Long) value);
            case 7:
                return DivTooltip.b((String) value);
            case 8:
                return DivTooltip.a((String) value);
            case 9:
                return DivTooltipTemplate.c((Long) value);
            case 10:
                return DivTooltipTemplate.d((Long) value);
            case 11:
                return DivTooltipTemplate.a((String) value);
            case 12:
                return DivTooltipTemplate.b((String) value);
            case 14:
                return DivVideo.w((Double) value);
            case 17:
                return DivVideo.d((String) value);
            case 18:
                return DivVideo.u((String) value);
            case 20:
                return DivVideo.q((String) value);
            case 21:
                return DivVideo.l((String) value);
            case 23:
                return DivVideo.p((Long) value);
            case 24:
                return DivVideo.g((Long) value);
            // Unlisted indices, list-side ones such as 0 or 13 included, land here and need a
            // Double.
            default:
                return DivVideo.r((Double) value);
        }
    }

    /**
     * Only nine indices have their own case here; index 13 goes to DivTrigger.a and everything
     * else unlisted to DivVideo.k.
     */
    @Override
    public final boolean isValid(List list) {
        switch (this.index) {
            case 0:
                return DivTimer.a(list);
            case 13:
                return DivTrigger.a(list);
            case 15:
                return DivVideo.v(list);
            case 16:
                return DivVideo.m(list);
            case 19:
                return DivVideo.e(list);
            case 22:
                return DivVideo.i(list);
            case 26:
                return DivVideo.h(list);
            case 27:
                return DivVideo.b(list);
            case 28:
                return DivVideo.s(list);
            default:
                return DivVideo.k(list);
        }
    }
}
