/*
 * A serializable abstract base for function objects that store a fixed arity at construction and
 * build their text through x_2.a.
 */
package kotlin.jvm.internal;

import java.io.Serializable;

public abstract class l_2 implements i_2, Serializable {
    private final int arity;

    public l_2(int arity) {
        this.arity = arity;
    }

    public String toString() {
        w_2.a.getClass();
        String rendered = x_2.a(this);
        // The rendered text is null-checked with the message renderLambdaToString(...) before it
        // is returned.
        runtime.Checks.checkExpressionNotNull(rendered, "renderLambdaToString(...)");
        return rendered;
    }

    public int getArity() {
        return this.arity;
    }
}
