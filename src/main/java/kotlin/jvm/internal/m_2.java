/*
 * An abstract property reference on r_2, built from a receiver, owner class, name, signature and
 * flags. computeReflected returns the object itself, and accessValue forwards to the
 * ReceiverProperty that getReflected returns.
 */
package kotlin.jvm.internal;

import reflect.ReceiverProperty;
import reflect.ReflectedCallable;

public abstract class m_2 extends r_2 implements ReceiverProperty {
    public m_2(Object receiver, Class ownerClass, String name, String signature, int flags) {
        super(receiver, ownerClass, name, signature, flags);
    }

    public final ReflectedCallable computeReflected() {
        w_2.a.getClass();
        return this;
    }

    public final void accessValue() {
        ((m_2) ((ReceiverProperty) getReflected())).accessValue();
    }

    public final Object invoke(Object arg) {
        ((n_2) this).accessValue();
        throw null;
    }
}
