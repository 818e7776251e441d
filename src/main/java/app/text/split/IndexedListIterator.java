/*
 * Walks a list by index in both directions, leaving element access to subclasses through
 * elementAt. position is a cursor between elements, from 0 to size. next reads at the cursor and
 * then moves forward, while previous moves back and then reads.
 */
package app.text.split;

import com.google.android.gms.internal.common.zzak;
import com.google.android.gms.internal.common.zzs;

import java.util.NoSuchElementException;

public abstract class IndexedListIterator extends zzak {
    public final int size;
    public int position;

    public IndexedListIterator(int size, int position) {
        zzs.zzb(position, size, "index");
        this.size = size;
        this.position = position;
    }

    /**
     * Called only with an index from 0 to size minus 1, since next and previous check hasNext and
     * hasPrevious first.
     */
    public abstract Object elementAt(int i);

    @Override
    public final boolean hasNext() {
        return this.position < this.size;
    }

    @Override
    public final boolean hasPrevious() {
        return this.position > 0;
    }

    @Override
    public final Object next() {
        if (hasNext()) {
            int i = this.position;
            this.position = i + 1;
            return elementAt(i);
        }
        throw new NoSuchElementException();
    }

    @Override
    public final int nextIndex() {
        return this.position;
    }

    @Override
    public final Object previous() {
        // With size 3 and position 3, previous returns elementAt(2) and leaves position at 2, so
        // nextIndex is then 2 and previousIndex 1.
        if (hasPrevious()) {
            int i = this.position - 1;
            this.position = i;
            return elementAt(i);
        }
        throw new NoSuchElementException();
    }

    @Override
    public final int previousIndex() {
        return this.position - 1;
    }
}
