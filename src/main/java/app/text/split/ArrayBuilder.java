/*
 * Collects objects into a growable array, with size counting the slots in use. zza appends one
 * object and returns the builder so calls can chain. When forceCopy is set, the next append copies
 * the array first, so an array obtained earlier is left unchanged.
 */
package app.text.split;

import com.google.android.gms.internal.common.zzab;

import java.util.Arrays;

public abstract class ArrayBuilder extends zzab {
    public Object[] contents;
    public boolean forceCopy;
    public int size;

    public ArrayBuilder() {
        // The backing array starts with room for 4 objects.
        this.contents = new Object[4];
        this.size = 0;
    }

    public final ArrayBuilder zza(Object none) {
        // getClass() rejects null with NullPointerException before any state changes.
        none.getClass();
        int minCapacity = this.size + 1;
        Object[] objArr = this.contents;
        int oldCapacity = objArr.length;
        if (oldCapacity < minCapacity) {
            // Capacity grows by half plus one: 4 becomes 7, then 11, then 17.
            int newCapacity = oldCapacity + (oldCapacity >> 1) + 1;
            if (newCapacity < minCapacity) {
                int minCapacity2 = Integer.highestOneBit(this.size);
                newCapacity = minCapacity2 + minCapacity2;
            }
            // Overflowed capacity is clamped to the largest int
            if (newCapacity < 0) {
                newCapacity = Integer.MAX_VALUE;
            }
            this.contents = Arrays.copyOf(objArr, newCapacity);
            // The array from copyOf is new, so a pending forced copy is no longer needed and is
            // cleared.
            this.forceCopy = false;
        } else if (this.forceCopy) {
            this.contents = (Object[]) objArr.clone();
            this.forceCopy = false;
        }
        Object[] objArr2 = this.contents;
        int length = this.size;
        this.size = length + 1;
        objArr2[length] = none;
        return this;
    }
}
