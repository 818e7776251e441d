/*
 * Combines validator cases for DivStateTemplate.StateTemplate, DivStretchIndicatorItemPlacement
 * and its template, DivStroke and its template, and DivTabs with its nested Item and
 * TabTitleStyle. A single index, stored by the constructor, selects the static check.
 * isValid(List) covers list fields and isValid(Object) covers single values, each returning that
 * check's result without change.
 */
package div.validators;

import com.yandex.div.internal.parser.ListValidator;
import com.yandex.div.internal.parser.ValueValidator;
import com.yandex.div2.DivStateTemplate;
import com.yandex.div2.DivStretchIndicatorItemPlacement;
import com.yandex.div2.DivStretchIndicatorItemPlacementTemplate;
import com.yandex.div2.DivStroke;
import com.yandex.div2.DivStrokeTemplate;
import com.yandex.div2.DivTabs;

import java.util.List;

public final class TabsStrokeValidator implements ListValidator, ValueValidator {
    /**
     * The same index drives both switches. List cases are 0, 12, 15, 16, 17, 19, 22 and 23, and
     * the value switch names 1 to 11, 13, 14, 18, 20, 21, 24, 25, 27 and 28.
     */
    public final int index;

    public TabsStrokeValidator(int i) {
        this.index = i;
    }

    /**
     * Index 0 reaches the state template list check and the other listed indices reach DivTabs. An
     * unlisted index such as 26 returns DivTabs.k(list).
     */
    @Override // com.yandex.div.internal.parser.ListValidator
    public final boolean isValid(List list) {
        switch (this.index) {
            case 0:
                return DivStateTemplate.StateTemplate.b(list);
            case 12:
                return DivTabs.c(list);
            case 15:
                return DivTabs.p(list);
            case 16:
                return DivTabs.f(list);
            case 17:
                return DivTabs.l(list);
            case 19:
                return DivTabs.q(list);
            case 22:
                return DivTabs.n(list);
            case 23:
                return DivTabs.j(list);
            default:
                return DivTabs.k(list);
        }
    }

    /**
     * Indices 1 to 8 cast to Long for the placement and stroke classes, each model paired with its
     * template. The DivTabs cases cast to Double at 9 and 18, to String at 24, 25, 27 and 28, and
     * to Long elsewhere, including the TabTitleStyle default. Index 9 with 1.5 calls
     * DivTabs.i(1.5); passing 1.5 with index 10 throws ClassCastException.
     */
    @Override // com.yandex.div.internal.parser.ValueValidator
    public final boolean isValid(Object obj) {
        switch (this.index) {
            case 1:
                return DivStretchIndicatorItemPlacement.b((Long) obj);
            case 2:
                return DivStretchIndicatorItemPlacement.a((Long) obj);
            case 3:
                return DivStretchIndicatorItemPlacementTemplate.b((Long) obj);
            case 4:
                return DivStretchIndicatorItemPlacementTemplate.a((Long) obj);
            case 5:
                return DivStroke.a((Long) obj);
            case 6:
                return DivStroke.b((Long) obj);
            case 7:
                return DivStrokeTemplate.b((Long) obj);
            case 8:
                return DivStrokeTemplate.a((Long) obj);
            case 9:
                return DivTabs.i((Double) obj);
            case 10:
                return DivTabs.a((Long) obj);
            case 11:
                return DivTabs.o((Long) obj);
            case 13:
                return DivTabs.b((Long) obj);
            case 14:
                return DivTabs.g((Long) obj);
            case 18:
                return DivTabs.e((Double) obj);
            case 20:
                return DivTabs.h((Long) obj);
            case 21:
                return DivTabs.m((Long) obj);
            case 24:
                return DivTabs.r((String) obj);
            case 25:
                return DivTabs.d((String) obj);
            case 27:
                return DivTabs.Item.b((String) obj);
            case 28:
                return DivTabs.Item.a((String) obj);
            default:
                return DivTabs.TabTitleStyle.c((Long) obj);
        }
    }
}
