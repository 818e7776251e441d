/*
 * Iterates a zzag list by index, taking its size once at construction and reading each element
 * through get.
 */
package app.text.split;

import com.google.android.gms.internal.common.zzag;

public final class ListViewIterator extends IndexedListIterator {
    public final zzag list;

    public ListViewIterator(zzag list, int i) {
        super(list.size(), i);
        this.list = list;
    }

    @Override
    public final Object elementAt(int index) {
        return this.list.get(index);
    }
}
