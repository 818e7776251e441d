/*
 * A reflected-class contract whose a() returns the underlying Java class.
 */
package kotlin.jvm.internal;

import reflect.ReflectedClass;

public interface d_2 extends ReflectedClass {
    Class a();
}
