/*
 * A FunctionMarker that also reports its arity through getArity.
 */
package kotlin.jvm.internal;

public interface i_2 extends runtime.FunctionMarker {
    int getArity();
}
