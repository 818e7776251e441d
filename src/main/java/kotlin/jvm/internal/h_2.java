/*
 * A contract for objects that expose a FunctionMarker through getFunctionDelegate.
 */
package kotlin.jvm.internal;

public interface h_2 {
    runtime.FunctionMarker getFunctionDelegate();
}
