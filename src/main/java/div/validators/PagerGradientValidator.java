/*
 * Bundles checks for pager-template, percentage-size, phone-input-mask and radial-gradient fields
 * behind one int kind: the called isValid overload switches on it and returns the chosen static
 * check's boolean unchanged. Value kinds are 0, 1, 4, 13 to 16 and 19 to 25, and list kinds are 2,
 * 3, 5 to 12, 17, 18, 27 and 28. Kind 26 has no case in either switch and gets each default.
 */
package div.validators;

import com.yandex.div.internal.parser.ListValidator;
import com.yandex.div.internal.parser.ValueValidator;
import com.yandex.div2.DivPagerTemplate;
import com.yandex.div2.DivPercentageSize;
import com.yandex.div2.DivPercentageSizeTemplate;
import com.yandex.div2.DivPhoneInputMask;
import com.yandex.div2.DivPhoneInputMaskTemplate;
import com.yandex.div2.DivRadialGradient;
import com.yandex.div2.DivRadialGradientTemplate;

import java.util.List;

public final class PagerGradientValidator implements ValueValidator, ListValidator {

    /**
     * This is the only state of the instance, and it is final, so dispatch is fixed for the
     * instance's life.
     */
    public final int kind;

    public PagerGradientValidator(int kind) {
        this.kind = kind;
    }

    @Override // com.yandex.div.internal.parser.ValueValidator
    public final boolean isValid(Object obj) {
        // Kinds 0, 1 and 13 to 16 cast to Long, 4 and 19 to 22 to Double, and 23 to 25 and the
        // default to String. A mismatch throws ClassCastException.
        switch (this.kind) {
            case 0:
                return DivPagerTemplate.k((Long) obj);
            case 1:
                return DivPagerTemplate.c((Long) obj);
            case 4:
                return DivPagerTemplate.a((Double) obj);
            case 13:
                return DivPagerTemplate.n((Long) obj);
            case 14:
                return DivPagerTemplate.f((Long) obj);
            case 15:
                return DivPagerTemplate.r((Long) obj);
            case 16:
                return DivPagerTemplate.h((Long) obj);
            case 19:
                return DivPercentageSize.a((Double) obj);
            case 20:
                return DivPercentageSize.b((Double) obj);
            case 21:
                return DivPercentageSizeTemplate.a((Double) obj);
            case 22:
                return DivPercentageSizeTemplate.b((Double) obj);
            case 23:
                return DivPhoneInputMask.a((String) obj);
            case 24:
                return DivPhoneInputMask.b((String) obj);
            case 25:
                return DivPhoneInputMaskTemplate.a((String) obj);
            // Covers 26, list kinds such as 2 and any unlisted number, and treats the value as a
            // String.
            default:
                return DivPhoneInputMaskTemplate.b((String) obj);
        }
    }

    @Override // com.yandex.div.internal.parser.ListValidator
    public final boolean isValid(List list) {
        // Kinds 2 to 18 go to DivPagerTemplate, while 27, 28 and the default go to the
        // radial-gradient classes.
        switch (this.kind) {
            case 2:
                return DivPagerTemplate.l(list);
            case 3:
                return DivPagerTemplate.o(list);
            case 5:
                return DivPagerTemplate.j(list);
            case 6:
                return DivPagerTemplate.y(list);
            case 7:
                return DivPagerTemplate.i(list);
            case 8:
                return DivPagerTemplate.s(list);
            case 9:
                return DivPagerTemplate.t(list);
            case 10:
                return DivPagerTemplate.w(list);
            case 11:
                return DivPagerTemplate.m(list);
            case 12:
                return DivPagerTemplate.p(list);
            case 17:
                return DivPagerTemplate.v(list);
            case 18:
                return DivPagerTemplate.b(list);
            case 27:
                return DivRadialGradient.a(list);
            case 28:
                return DivRadialGradientTemplate.a(list);
            // Covers 26, and value kinds such as 0 when they are given a list.
            default:
                return DivRadialGradientTemplate.b(list);
        }
    }
}
