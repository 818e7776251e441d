/*
 * Lets one class stand in for many validators of DivCustom and DivCustomTemplate fields. The index
 * given to the constructor selects a single static check, reached through isValid(List) for list
 * fields or isValid(Object) for single values. The two methods share only that index.
 */
package div.validators;

import com.yandex.div.internal.parser.ListValidator;
import com.yandex.div.internal.parser.ValueValidator;
import com.yandex.div2.DivCustom;
import com.yandex.div2.DivCustomTemplate;

import java.util.List;

public final class CustomTemplateValidator implements ListValidator, ValueValidator {
    /**
     * Final and set once, so every call on an instance uses the same case in whichever overload
     * the caller invokes.
     */
    public final int index;

    public CustomTemplateValidator(int i) {
        this.index = i;
    }

    /**
     * Indices 0, 3, 4 and 7 go to DivCustom and the remaining listed ones to DivCustomTemplate.
     * The list is forwarded untouched and the callee's boolean is returned as it is. An unlisted
     * index such as 1 ends at DivCustomTemplate.d.
     */
    @Override // com.yandex.div.internal.parser.ListValidator
    public final boolean isValid(List list) {
        switch (this.index) {
            case 0:
                return DivCustom.i(list);
            case 3:
                return DivCustom.a(list);
            case 4:
                return DivCustom.l(list);
            case 7:
                return DivCustom.g(list);
            case 11:
                return DivCustomTemplate.x(list);
            case 12:
                return DivCustomTemplate.r(list);
            case 15:
                return DivCustomTemplate.m(list);
            case 16:
                return DivCustomTemplate.f(list);
            case 17:
                return DivCustomTemplate.j(list);
            case 18:
                return DivCustomTemplate.u(list);
            case 20:
                return DivCustomTemplate.l(list);
            case 21:
                return DivCustomTemplate.k(list);
            case 22:
                return DivCustomTemplate.p(list);
            case 23:
                return DivCustomTemplate.t(list);
            case 24:
                return DivCustomTemplate.g(list);
            case 25:
                return DivCustomTemplate.c(list);
            case 28:
                return DivCustomTemplate.n(list);
            default:
                return DivCustomTemplate.d(list);
        }
    }

    /**
     * Each case casts obj to the type its check takes: String for 5, 6, 9 and 10, Double for 8 and
     * 19, and Long for the rest including the default. Tracing index 19 with 0.5 gives
     * DivCustomTemplate.v(0.5); index 19 with a Long throws ClassCastException.
     */
    @Override // com.yandex.div.internal.parser.ValueValidator
    public final boolean isValid(Object obj) {
        switch (this.index) {
            case 1:
                return DivCustom.j((Long) obj);
            case 2:
                return DivCustom.f((Long) obj);
            case 5:
                return DivCustom.h((String) obj);
            case 6:
                return DivCustom.d((String) obj);
            case 8:
                return DivCustomTemplate.q((Double) obj);
            case 9:
                return DivCustomTemplate.s((String) obj);
            case 10:
                return DivCustomTemplate.i((String) obj);
            case 13:
                return DivCustomTemplate.e((Long) obj);
            case 14:
                return DivCustomTemplate.a((Long) obj);
            case 19:
                return DivCustomTemplate.v((Double) obj);
            case 26:
                return DivCustomTemplate.o((Long) obj);
            default:
                return DivCustomTemplate.w((Long) obj);
        }
    }
}
