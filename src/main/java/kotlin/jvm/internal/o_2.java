/*
 * Wraps a non-null Java class as a d_2, and bases equality, hash code and text on that class
 * alone. Two instances are equal when their classes are equal, and toString appends a note that
 * Kotlin reflection is not available.
 */
package kotlin.jvm.internal;

public final class o_2 implements d_2 {
    public final Class b;

    public o_2(Class jClass) {
        runtime.Checks.checkParameterNotNull(jClass, "jClass");
        this.b = jClass;
    }

    public boolean equals(Object other) {
        if (other instanceof o_2) {
            if (runtime.Checks.areEqual(this.b, ((o_2) other).b)) {
                return true;
            }
        }
        return false;
    }

    public final Class a() {
        return this.b;
    }

    public int hashCode() {
        return this.b.hashCode();
    }

    public String toString() {
        return this.b.toString() + " (Kotlin reflection is not available)";
    }
}
