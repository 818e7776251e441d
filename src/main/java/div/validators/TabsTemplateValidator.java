/*
 * Routes an index fixed at construction to static checks on DivTabs.TabTitleStyle and
 * DivTabsTemplate, serving both parser validator interfaces. List fields go through isValid(List)
 * and single values through isValid(Object). The stored index is the only state, and each call
 * forwards its argument to one check and returns the result.
 */
package div.validators;

import com.yandex.div.internal.parser.ListValidator;
import com.yandex.div.internal.parser.ValueValidator;
import com.yandex.div2.DivTabs;
import com.yandex.div2.DivTabsTemplate;

import java.util.List;

public final class TabsTemplateValidator implements ValueValidator, ListValidator {
    /**
     * Final. List cases sit at 14, 15, 18, 19 and 23 to 28, and value cases at 0 to 13, 16, 17, 20
     * and 21; each method sends all other numbers to its default.
     */
    public final int index;

    public TabsTemplateValidator(int i) {
        this.index = i;
    }

    /**
     * Every case here calls DivTabsTemplate. An index without a case, for example 0 or 22, returns
     * DivTabsTemplate.p(list).
     */
    @Override // com.yandex.div.internal.parser.ListValidator
    public final boolean isValid(List list) {
        switch (this.index) {
            case 14:
                return DivTabsTemplate.r(list);
            case 15:
                return DivTabsTemplate.j(list);
            case 18:
                return DivTabsTemplate.a(list);
            case 19:
                return DivTabsTemplate.g(list);
            case 23:
                return DivTabsTemplate.w(list);
            case 24:
                return DivTabsTemplate.k(list);
            case 25:
                return DivTabsTemplate.n(list);
            case 26:
                return DivTabsTemplate.s(list);
            case 27:
                return DivTabsTemplate.c(list);
            case 28:
                return DivTabsTemplate.u(list);
            default:
                return DivTabsTemplate.p(list);
        }
    }

    /**
     * Indices 0 to 10 cast for DivTabs.TabTitleStyle, to Long except String at 5 and 6. For
     * DivTabsTemplate, 11 and the default cast to Double, 12 and 13 to String, and 16, 17, 20 and
     * 21 to Long. For example, index 22 with 0.0 reaches DivTabsTemplate.d(0.0), and index 22 with
     * a Long throws ClassCastException.
     */
    @Override // com.yandex.div.internal.parser.ValueValidator
    public final boolean isValid(Object obj) {
        switch (this.index) {
            case 0:
                return DivTabs.TabTitleStyle.j((Long) obj);
            case 1:
                return DivTabs.TabTitleStyle.a((Long) obj);
            case 2:
                return DivTabs.TabTitleStyle.h((Long) obj);
            case 3:
                return DivTabs.TabTitleStyle.b((Long) obj);
            case 4:
                return DivTabs.TabTitleStyle.e((Long) obj);
            case 5:
                return DivTabs.TabTitleStyle.k((String) obj);
            case 6:
                return DivTabs.TabTitleStyle.l((String) obj);
            case 7:
                return DivTabs.TabTitleStyle.g((Long) obj);
            case 8:
                return DivTabs.TabTitleStyle.i((Long) obj);
            case 9:
                return DivTabs.TabTitleStyle.f((Long) obj);
            case 10:
                return DivTabs.TabTitleStyle.d((Long) obj);
            case 11:
                return DivTabsTemplate.b((Double) obj);
            case 12:
                return DivTabsTemplate.m((String) obj);
            case 13:
                return DivTabsTemplate.y((String) obj);
            case 16:
                return DivTabsTemplate.f((Long) obj);
            case 17:
                return DivTabsTemplate.l((Long) obj);
            case 20:
                return DivTabsTemplate.z((Long) obj);
            case 21:
                return DivTabsTemplate.q((Long) obj);
            default:
                return DivTabsTemplate.d((Double) obj);
        }
    }
}
