/*
 * Gathers, under one int kind, the checks for input-validator expression and regex fields and for
 * linear-gradient fields. The isValid overload that is called switches on the kind and returns one
 * static method's boolean unchanged. List kinds 0 to 3 forward to DivInputTemplate and 26 to
 * DivLinearGradient, while value kinds 4 to 25 and 27 spread over six classes. Kind 28 matches no
 * case and reaches the default of either overload.
 */
package div.validators;

import com.yandex.div.internal.parser.ListValidator;
import com.yandex.div.internal.parser.ValueValidator;
import com.yandex.div2.DivInputTemplate;
import com.yandex.div2.DivInputValidatorExpression;
import com.yandex.div2.DivInputValidatorExpressionTemplate;
import com.yandex.div2.DivInputValidatorRegex;
import com.yandex.div2.DivInputValidatorRegexTemplate;
import com.yandex.div2.DivLinearGradient;
import com.yandex.div2.DivLinearGradientTemplate;

import java.util.List;

public final class InputValidatorGradientValidator implements ListValidator, ValueValidator {

    /**
     * Set once in the constructor, and both switches read it to choose a branch.
     */
    public final int kind;

    public InputValidatorGradientValidator(int kind) {
        this.kind = kind;
    }

    @Override // com.yandex.div.internal.parser.ValueValidator
    public final boolean isValid(Object obj) {
        // Kinds 4 to 23 cast to String, and kinds 24, 25, 27 and the default cast to Long. A value
        // of the other type throws ClassCastException before any check runs.
        switch (this.kind) {
            // Each block of kinds maps to one class: 4 to 7 to the expression checks, 8 to 11 to
            // the expression template, 12 to 17 to the regex checks and 18 to 23 to the regex
            // template.
            case 4:
                return DivInputValidatorExpression.c((String) obj);
            case 5:
                return DivInputValidatorExpression.a((String) obj);
            case 6:
                return DivInputValidatorExpression.d((String) obj);
            case 7:
                return DivInputValidatorExpression.b((String) obj);
            case 8:
                return DivInputValidatorExpressionTemplate.d((String) obj);
            case 9:
                return DivInputValidatorExpressionTemplate.a((String) obj);
            case 10:
                return DivInputValidatorExpressionTemplate.b((String) obj);
            case 11:
                return DivInputValidatorExpressionTemplate.c((String) obj);
            case 12:
                return DivInputValidatorRegex.d((String) obj);
            case 13:
                return DivInputValidatorRegex.b((String) obj);
            case 14:
                return DivInputValidatorRegex.c((String) obj);
            case 15:
                return DivInputValidatorRegex.a((String) obj);
            case 16:
                return DivInputValidatorRegex.f((String) obj);
            case 17:
                return DivInputValidatorRegex.e((String) obj);
            case 18:
                return DivInputValidatorRegexTemplate.d((String) obj);
            case 19:
                return DivInputValidatorRegexTemplate.f((String) obj);
            case 20:
                return DivInputValidatorRegexTemplate.b((String) obj);
            case 21:
                return DivInputValidatorRegexTemplate.c((String) obj);
            case 22:
                return DivInputValidatorRegexTemplate.a((String) obj);
            case 23:
                return DivInputValidatorRegexTemplate.e((String) obj);
            case 24:
                return DivLinearGradient.b((Long) obj);
            case 25:
                return DivLinearGradient.a((Long) obj);
            case 27:
                return DivLinearGradientTemplate.d((Long) obj);
            // Reached by 28, by list kinds 0 to 3 and 26, and by any unlisted number, all cast to
            // Long.
            default:
                return DivLinearGradientTemplate.c((Long) obj);
        }
    }

    @Override // com.yandex.div.internal.parser.ListValidator
    public final boolean isValid(List list) {
        switch (this.kind) {
            case 0:
                return DivInputTemplate.t(list);
            case 1:
                return DivInputTemplate.u(list);
            case 2:
                return DivInputTemplate.I(list);
            case 3:
                return DivInputTemplate.c(list);
            case 26:
                return DivLinearGradient.c(list);
            // Reached by 28 and by any value kind, for example 4, when a list is passed.
            default:
                return DivLinearGradientTemplate.b(list);
        }
    }
}
