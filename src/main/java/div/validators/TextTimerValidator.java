/*
 * Dispatches, by a kind given at construction, to static checks on the text template's ellipsis,
 * image and range templates, on the text template itself, and on the timer class. The explicit
 * list kinds are 0 to 6, 11 and 16, and the explicit value kinds are 7 to 10, 12 to 15, 17 to 26
 * and 28. Kind 27 has no explicit case in either overload. Each overload returns the delegate's
 * result directly.
 */
package div.validators;

import com.yandex.div.internal.parser.ListValidator;
import com.yandex.div.internal.parser.ValueValidator;
import com.yandex.div2.DivTextTemplate;
import com.yandex.div2.DivTimer;

import java.util.List;

/**
 * Carries only the final kind.
 */
public final class TextTimerValidator implements ListValidator, ValueValidator {
    // Selects which validator this instance delegates to.
    public final int kind;

    /**
     * The kind is not bounds-checked.
     */
    public TextTimerValidator(int i) {
        this.kind = i;
    }

    /**
     * Kinds 7, 8, 19 and 20 cast the value to String, as do kind 28 and the default, which are
     * both timer checks. Every other explicit kind casts to Long.
     */
    @Override
    public final boolean isValid(Object value) {
        switch (kind) {
            case 7:
                return DivTextTemplate.EllipsisTemplate.d((String) value);
            case 8:
                return DivTextTemplate.EllipsisTemplate.b((String) value);
            case 9:
                return DivTextTemplate.ImageTemplate.a((Long) value);
            case 10:
                return DivTextTemplate.ImageTemplate.b((Long) value);
            case 12:
                return DivTextTemplate.RangeTemplate.b((Long) value);
            case 13:
                return DivTextTemplate.RangeTemplate.i((Long) value);
            case 14:
                return DivTextTemplate.RangeTemplate.m((Long) value);
            case 15:
                return DivTextTemplate.RangeTemplate.d((Long) value);
            case 17:
                return DivTextTemplate.RangeTemplate.e((Long) value);
            case 18:
                return DivTextTemplate.RangeTemplate.c((Long) value);
            case 19:
                return DivTextTemplate.RangeTemplate.h((String) value);
            case 20:
                return DivTextTemplate.RangeTemplate.j((String) value);
            case 21:
                return DivTextTemplate.RangeTemplate.a((Long) value);
            case 22:
                return DivTextTemplate.RangeTemplate.g((Long) value);
            case 23:
                return DivTextTemplate.RangeTemplate.f((Long) value);
            case 24:
                return DivTextTemplate.RangeTemplate.k((Long) value);
            case 25:
                return DivTimer.f((Long) value);
            case 26:
                return DivTimer.d((Long) value);
            case 28:
                return DivTimer.h((String) value);
            // Reached by kind 27, by the list kinds 0 to 6, 11 and 16, and by kinds outside 0 to
            // 28.
            default:
                return DivTimer.j((String) value);
        }
    }

    /**
     * Kind 0 uses a text template check, kinds 1 to 6 use ellipsis template checks, kinds 11 and
     * 16 use range template checks, and the default uses a timer check.
     */
    @Override
    public final boolean isValid(List list) {
        switch (kind) {
            case 0:
                return DivTextTemplate.H(list);
            case 1:
                return DivTextTemplate.EllipsisTemplate.g(list);
            case 2:
                return DivTextTemplate.EllipsisTemplate.c(list);
            case 3:
                return DivTextTemplate.EllipsisTemplate.e(list);
            case 4:
                return DivTextTemplate.EllipsisTemplate.h(list);
            case 5:
                return DivTextTemplate.EllipsisTemplate.f(list);
            case 6:
                return DivTextTemplate.EllipsisTemplate.a(list);
            case 11:
                return DivTextTemplate.RangeTemplate.n(list);
            case 16:
                return DivTextTemplate.RangeTemplate.l(list);
            default:
                return DivTimer.e(list);
        }
    }
}
