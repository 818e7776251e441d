/*
 * Delegates one validation request to a static check on the div2 model classes imported above,
 * choosing the target from an integer fixed at construction. Both validator interfaces are
 * implemented, so the isValid overload the parser calls decides which switch runs. The two
 * switches keep separate case sets and separate defaults. In the value switch the cast depends on
 * the case: String for 0 and 1, Double for 16 to 19, and Long for the rest. Since kind is final,
 * an instance keeps one delegate per overload for its lifetime.
 */
package div.validators;

import com.yandex.div.internal.parser.ListValidator;
import com.yandex.div.internal.parser.ValueValidator;
import com.yandex.div2.DivActionTemplate;
import com.yandex.div2.DivAnimation;
import com.yandex.div2.DivAnimationTemplate;
import com.yandex.div2.DivAppearanceSetTransition;
import com.yandex.div2.DivAppearanceSetTransitionTemplate;
import com.yandex.div2.DivAspect;
import com.yandex.div2.DivAspectTemplate;
import com.yandex.div2.DivBlur;
import com.yandex.div2.DivBlurTemplate;
import com.yandex.div2.DivBorder;
import com.yandex.div2.DivBorderTemplate;
import com.yandex.div2.DivChangeBoundsTransition;

import java.util.List;

public final class AnimationValidator implements ValueValidator, ListValidator {
    // Selects which validator this instance delegates to.
    public final int kind;

    /**
     * No range check is made, so any int is stored; a value no case names, such as 15, reaches the
     * default branch of whichever overload is called.
     */
    public AnimationValidator(int i) {
        this.kind = i;
    }

    @Override
    public final boolean isValid(Object obj) {
        switch (this.kind) {
            case 0:
                return DivActionTemplate.MenuItemTemplate.b((String) obj);
            case 1:
                return DivActionTemplate.MenuItemTemplate.c((String) obj);
            case 2:
                return DivAnimation.d((Long) obj);
            case 3:
                return DivAnimation.c((Long) obj);
            case 5:
                return DivAnimation.e((Long) obj);
            case 6:
                return DivAnimation.b((Long) obj);
            case 7:
                return DivAnimationTemplate.b((Long) obj);
            case 8:
                return DivAnimationTemplate.d((Long) obj);
            case 11:
                return DivAnimationTemplate.c((Long) obj);
            case 12:
                return DivAnimationTemplate.e((Long) obj);
            case 16:
                return DivAspect.a((Double) obj);
            case 17:
                return DivAspect.b((Double) obj);
            case 18:
                return DivAspectTemplate.a((Double) obj);
            case 19:
                return DivAspectTemplate.b((Double) obj);
            case 20:
                return DivBlur.a((Long) obj);
            case 21:
                return DivBlur.b((Long) obj);
            case 22:
                return DivBlurTemplate.b((Long) obj);
            case 23:
                return DivBlurTemplate.a((Long) obj);
            case 24:
                return DivBorder.b((Long) obj);
            case 25:
                return DivBorder.a((Long) obj);
            case 26:
                return DivBorderTemplate.b((Long) obj);
            case 27:
                return DivBorderTemplate.a((Long) obj);
            case 28:
                return DivChangeBoundsTransition.c((Long) obj);
            // Taken by 29 and by every unlisted value, including the list kinds 4, 9, 10, 13 and
            // 14, with a Long cast.
            default:
                return DivChangeBoundsTransition.d((Long) obj);
        }
    }

    @Override
    public final boolean isValid(List list) {
        switch (this.kind) {
            case 4:
                return DivAnimation.a(list);
            case 9:
                return DivAnimationTemplate.a(list);
            case 10:
                return DivAnimationTemplate.f(list);
            case 13:
                return DivAppearanceSetTransition.a(list);
            case 14:
                return DivAppearanceSetTransitionTemplate.b(list);
            // Taken by 15 and by any other value absent above, including value kinds such as 2.
            default:
                return DivAppearanceSetTransitionTemplate.a(list);
        }
    }
}
