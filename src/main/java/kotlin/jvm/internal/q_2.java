/*
 * A final property reference with no receiver, built on r_2 with c_2.NO_RECEIVER and flags 0.
 * computeReflected returns the object itself, and accessValue forwards to the StaticProperty that
 * getReflected returns.
 */
package kotlin.jvm.internal;

import reflect.ReflectedCallable;
import reflect.StaticProperty;

public final class q_2 extends r_2 implements StaticProperty {
    public q_2(Class ownerClass, String name, String signature) {
        super(c_2.NO_RECEIVER, ownerClass, name, signature, 0);
    }

    public final void accessValue() {
        ((StaticProperty) getReflected()).accessValue();
    }

    public final ReflectedCallable computeReflected() {
        w_2.a.getClass();
        return this;
    }

    public final Object invoke(Object arg) {
        accessValue();
        throw null;
    }
}
