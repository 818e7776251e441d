/*
 * Null-checks the arguments of the extension view and div callbacks through
 * Preconditions.checkNotNullParameter, passing each parameter's name as its label. No other work
 * is done.
 */
package extension;

import android.view.View;

import com.yandex.div.core.extension.DivExtensionHandler;
import com.yandex.div.core.view2.Div2View;
import com.yandex.div.json.expressions.ExpressionResolver;
import com.yandex.div2.DivBase;

import checks.Preconditions;

public abstract class ExtensionValidators {

    /**
     * Checks divView, view and div, in that order, each labelled with its own parameter name.
     */
    public static void validateView(DivExtensionHandler handler, Div2View divView, View view, DivBase div) {
        Preconditions.checkNotNullParameter(divView, "divView");
        Preconditions.checkNotNullParameter(view, "view");
        Preconditions.checkNotNullParameter(div, "div");
    }

    /**
     * Follows the same pattern, checking div and then expressionResolver.
     */
    public static void validateDiv(DivExtensionHandler handler, DivBase div, ExpressionResolver expressionResolver) {
        Preconditions.checkNotNullParameter(div, "div");
        Preconditions.checkNotNullParameter(expressionResolver, "expressionResolver");
    }
}
