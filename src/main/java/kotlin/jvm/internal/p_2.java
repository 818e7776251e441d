/*
 * An abstract no-argument function reference on r_2. computeReflected returns the object itself,
 * and invoke returns getValue through the ValueReference view of this object.
 */
package kotlin.jvm.internal;

import functions.NoArgFunction;
import properties.ValueReference;
import reflect.ReflectedCallable;

public abstract class p_2 extends r_2 implements NoArgFunction {
    public p_2(Object receiver, Class ownerClass, String name, String signature, int flags) {
        super(receiver, ownerClass, name, signature, flags);
    }

    public final ReflectedCallable computeReflected() {
        w_2.a.getClass();
        return this;
    }

    public final Object invoke() {
        return ((ValueReference) this).getValue();
    }
}
