/*
 * Chooses one static check from the tabs template, its item and title-style templates, or the text
 * class, using a kind fixed in the constructor, and applies it to a single value or to a list.
 * Tabs checks have the explicit kinds 0 to 20, and text checks have 21 and above plus both
 * defaults. The two overloads share only the kind and return the delegate's boolean directly. Kind
 * 27 has no explicit case in either switch.
 */
package div.validators;

import com.yandex.div.internal.parser.ListValidator;
import com.yandex.div.internal.parser.ValueValidator;
import com.yandex.div2.DivTabsTemplate;
import com.yandex.div2.DivText;

import java.util.List;

/**
 * The only field is the final kind.
 */
public final class TabsTextValidator implements ListValidator, ValueValidator {
    // Selects which validator this instance delegates to.
    public final int kind;

    /**
     * Accepts any int; a kind outside the listed cases falls through to the defaults.
     */
    public TabsTextValidator(int i) {
        this.kind = i;
    }

    /**
     * The cast follows the chosen check: String for kinds 7, 8, 15, 16, 22, 25 and 26, and Long
     * for every other explicit kind and for the default. Kind 0 is a list kind, so calling this
     * overload with it reaches the default.
     */
    @Override
    public final boolean isValid(Object value) {
        switch (kind) {
            case 1:
                return DivTabsTemplate.t((Long) value);
            case 2:
                return DivTabsTemplate.h((Long) value);
            case 7:
                return DivTabsTemplate.ItemTemplate.a((String) value);
            case 8:
                return DivTabsTemplate.ItemTemplate.b((String) value);
            case 9:
                return DivTabsTemplate.TabTitleStyleTemplate.f((Long) value);
            case 10:
                return DivTabsTemplate.TabTitleStyleTemplate.b((Long) value);
            case 11:
                return DivTabsTemplate.TabTitleStyleTemplate.j((Long) value);
            case 12:
                return DivTabsTemplate.TabTitleStyleTemplate.c((Long) value);
            case 13:
                return DivTabsTemplate.TabTitleStyleTemplate.k((Long) value);
            case 14:
                return DivTabsTemplate.TabTitleStyleTemplate.h((Long) value);
            case 15:
                return DivTabsTemplate.TabTitleStyleTemplate.i((String) value);
            case 16:
                return DivTabsTemplate.TabTitleStyleTemplate.e((String) value);
            case 17:
                return DivTabsTemplate.TabTitleStyleTemplate.l((Long) value);
            case 18:
                return DivTabsTemplate.TabTitleStyleTemplate.g((Long) value);
            case 19:
                return DivTabsTemplate.TabTitleStyleTemplate.d((Long) value);
            case 20:
                return DivTabsTemplate.TabTitleStyleTemplate.a((Long) value);
            case 22:
                return DivText.D((String) value);
            case 23:
                return DivText.m((Long) value);
            case 24:
                return DivText.F((Long) value);
            case 25:
                return DivText.p((String) value);
            case 26:
                return DivText.w((String) value);
            case 28:
                return DivText.u((Long) value);
            // Covers kind 27, the list kinds 0, 3 to 6 and 21, and any kind outside 0 to 28, all
            // as Long checks on the text class.
            default:
                return DivText.s((Long) value);
        }
    }

    /**
     * Kinds 0 and 3 to 6 use tabs template list checks, kind 21 uses a text check, and another
     * text check is the default, which kind 27 reaches.
     */
    @Override
    public final boolean isValid(List list) {
        switch (kind) {
            case 0:
                return DivTabsTemplate.i(list);
            case 3:
                return DivTabsTemplate.e(list);
            case 4:
                return DivTabsTemplate.o(list);
            case 5:
                return DivTabsTemplate.x(list);
            case 6:
                return DivTabsTemplate.v(list);
            case 21:
                return DivText.c(list);
            default:
                return DivText.C(list);
        }
    }
}
