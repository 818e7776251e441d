/*
 * Uses an index fixed at construction to pick one static check on DivVideo,
 * DivVideoSource.Resolution, DivVideoSourceTemplate.ResolutionTemplate or DivVideoTemplate,
 * returning its verdict. isValid(Object) casts the value to Long, String or Double to match that
 * check; isValid(List) forwards the List without a cast. The index is shared by both methods and
 * cannot change.
 */
package div.validators;

import com.yandex.div.internal.parser.ListValidator;
import com.yandex.div.internal.parser.ValueValidator;
import com.yandex.div2.DivVideo;
import com.yandex.div2.DivVideoSource;
import com.yandex.div2.DivVideoSourceTemplate;
import com.yandex.div2.DivVideoTemplate;

import java.util.List;

public final class VideoSourceValidator implements ListValidator, ValueValidator {

    /**
     * Not checked against any range; values with no case go to the default branches.
     */
    public final int index;

    public VideoSourceValidator(int i) {
        this.index = i;
    }

    /**
     * Index 9 casts to Long and calls DivVideoSource.Resolution.d, index 13 does the same for
     * DivVideoSourceTemplate.ResolutionTemplate.b; passing a String at either index throws
     * ClassCastException.
     */
    @Override
    public final boolean isValid(Object value) {
        switch (this.index) {
            case 3:
                return DivVideo.f((Long) value);
            case 4:
                return DivVideo.y((Long) value);
            case 6:
                return DivVideo.t((String) value);
            case 7:
                return DivVideo.j((String) value);
            case 9:
                return DivVideoSource.Resolution.d((Long) value);
            case 10:
                return DivVideoSource.Resolution.a((Long) value);
            case 11:
                return DivVideoSource.Resolution.c((Long) value);
            case 12:
                return DivVideoSource.Resolution.b((Long) value);
            case 13:
                return DivVideoSourceTemplate.ResolutionTemplate.b((Long) value);
            case 14:
                return DivVideoSourceTemplate.ResolutionTemplate.c((Long) value);
            case 15:
                return DivVideoSourceTemplate.ResolutionTemplate.d((Long) value);
            case 16:
                return DivVideoSourceTemplate.ResolutionTemplate.a((Long) value);
            case 17:
                return DivVideoTemplate.m((Double) value);
            case 18:
                return DivVideoTemplate.w((String) value);
            case 19:
                return DivVideoTemplate.L((String) value);
            case 26:
                return DivVideoTemplate.l((String) value);
            case 27:
                return DivVideoTemplate.h((String) value);
            // Reached by indices such as 0, 8 or 28, and the value is then cast to Double.
            default:
                return DivVideoTemplate.I((Double) value);
        }
    }

    /**
     * Listed indices below 20 go to DivVideo and all others to DivVideoTemplate, the default
     * included.
     */
    @Override
    public final boolean isValid(List list) {
        switch (this.index) {
            case 0:
                return DivVideo.x(list);
            case 1:
                return DivVideo.o(list);
            case 2:
                return DivVideo.n(list);
            case 5:
                return DivVideo.c(list);
            case 8:
                return DivVideo.a(list);
            case 20:
                return DivVideoTemplate.s(list);
            case 21:
                return DivVideoTemplate.c(list);
            case 22:
                return DivVideoTemplate.B(list);
            case 23:
                return DivVideoTemplate.H(list);
            case 24:
                return DivVideoTemplate.z(list);
            case 25:
                return DivVideoTemplate.o(list);
            // An index like 3, handled by the value switch, also ends here.
            default:
                return DivVideoTemplate.n(list);
        }
    }
}
