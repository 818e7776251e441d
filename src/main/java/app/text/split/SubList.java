/*
 * Presents a window of length elements of another zzag list, starting at offset, without copying.
 * Reads are shifted by offset into the original list. Nested sublists are taken from the original
 * directly with combined offsets, so windows never stack on one another.
 */
package app.text.split;

import com.google.android.gms.internal.common.zzag;
import com.google.android.gms.internal.common.zzs;

public final class SubList extends zzag {
    public final zzag original;
    public final transient int offset;
    public final transient int length;

    public SubList(zzag list, int offset, int length) {
        this.original = list;
        this.offset = offset;
        this.length = length;
    }

    @Override
    public final int b() {
        // b is c plus length, and c adds offset to the original's c. For an original whose c is 0
        // and a window at offset 2 of length 3, c is 2 and b is 5.
        return this.original.c() + this.offset + this.length;
    }

    @Override
    public final int c() {
        return this.original.c() + this.offset;
    }

    @Override
    public final boolean d() {
        return true;
    }

    @Override
    public final Object[] e() {
        return this.original.e();
    }

    @Override
    public final Object get(int index) {
        // The index is passed to zzs.zza with length and then shifted, so with offset 2, get(0)
        // reads the original's element 2.
        zzs.zza(index, this.length, "index");
        return this.original.get(index + this.offset);
    }

    @Override
    public final int size() {
        return this.length;
    }

    @Override
    public final zzag subList(int fromIndex, int toIndex) {
        // subList(1, 3) on a window at offset 2 asks the original for subList(3, 5).
        zzs.zzc(fromIndex, toIndex, this.length);
        zzag list = this.original;
        int offset = this.offset;
        return list.subList(fromIndex + offset, toIndex + offset);
    }
}
