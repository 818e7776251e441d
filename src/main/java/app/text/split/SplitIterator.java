/*
 * Splits a character sequence lazily into strings at each character the separator matcher accepts.
 * hasNext computes the next piece and caches it in next, and next hands it out and resets state so
 * the following call scans again. offset holds the scan position, with -1 meaning the input is
 * used up. omitEmptyStrings and limit shape which pieces come out. The scan casts this to
 * StrategySplitIterator, so that subclass supplies the separator.
 */
package app.text.split;

import com.google.android.gms.internal.common.zzo;
import com.google.android.gms.internal.common.zzs;
import com.google.android.gms.internal.common.zzx;

import java.util.Iterator;
import java.util.NoSuchElementException;

public abstract class SplitIterator implements Iterator {
    public final boolean omitEmptyStrings;
    public final CharSequence input;
    // 1: next value ready, 2: not computed yet, 3: done, 4: computing (failed if seen again)
    public int state = 2;
    public int limit;
    public int offset = 0;
    public String next;

    public SplitIterator(zzx splitter, CharSequence input) {
        zzo matcher = splitter.a;
        this.omitEmptyStrings = splitter.b;
        // limit starts at the largest int, so the final-piece rule in the scan applies only once
        // limit has counted down to 1.
        this.limit = Integer.MAX_VALUE;
        this.input = input;
    }

    public final boolean tryToComputeNext() {
        int state = this.state;
        // State 4 is set for the length of a scan, so a call arriving during one fails instead of
        // reading half-updated fields.
        if (state == 4) {
            throw new IllegalStateException();
        }
        int ordinal = state - 1;
        String result = null;
        if (state == 0) {
            throw null;
        }
        // A ready value (state 1) is reported again without scanning, and a finished iterator
        // (state 3) stays finished.
        if (ordinal == 0) {
            return true;
        }
        if (ordinal == 2) {
            return false;
        }
        this.state = 4;
        int start = this.offset;
        while (true) {
            int end = this.offset;
            if (end == -1) {
                this.state = 3;
                break;
            }
            zzo separator = (zzo) ((StrategySplitIterator) this).strategy.c;
            CharSequence charSequence = this.input;
            int length = charSequence.length();
            zzs.zzb(end, length, "index");
            // Scans from end for the first separator; reaching the input's length sets end to -1,
            // meaning none was found.
            while (true) {
                if (end >= length) {
                    end = -1;
                    break;
                }
                if (separator.zza(charSequence.charAt(end))) {
                    break;
                }
                end++;
            }
            int nextOffset;
            // Without a separator the piece runs to the end of the input and offset becomes -1, so
            // the following call ends iteration; with one, scanning resumes just past it. For
            // "a,,b" split on ',' the pieces are "a", "" and "b".
            if (end == -1) {
                end = this.input.length();
                this.offset = -1;
                nextOffset = -1;
            } else {
                nextOffset = end + 1;
                this.offset = nextOffset;
            }
            if (nextOffset == start) {
                nextOffset++;
                this.offset = nextOffset;
                if (nextOffset > this.input.length()) {
                    this.offset = -1;
                }
                continue;
            }
            if (start < end) {
                this.input.charAt(start);
            }
            if (start < end) {
                this.input.charAt(end - 1);
            }
            // An empty piece is skipped and the scan restarts at offset, so "a,,b" gives only "a"
            // and "b". Without the flag, a trailing separator as in "a," yields a final empty
            // string.
            if (this.omitEmptyStrings && start == end) {
                start = this.offset;
                continue;
            }
            int limit = this.limit;
            // When one piece is left under the limit, it takes everything from start to the end of
            // the input, separators included, and iteration stops after it.
            if (limit == 1) {
                end = this.input.length();
                this.offset = -1;
                if (end > start) {
                    this.input.charAt(end - 1);
                }
            } else {
                this.limit = limit - 1;
            }
            result = this.input.subSequence(start, end).toString();
            break;
        }
        this.next = result;
        // state is 3 here only when offset was already -1; next is then null and false is
        // returned.
        if (this.state != 3) {
            this.state = 1;
            return true;
        }
        return false;
    }

    public final Object consumeNext() {
        if (!tryToComputeNext()) {
            throw new NoSuchElementException();
        }
        // Resetting to state 2 makes the next hasNext scan for a new piece, and next is cleared so
        // the iterator holds no reference to the piece it handed out.
        this.state = 2;
        String str = this.next;
        this.next = null;
        return str;
    }

    public final void unsupportedRemove() {
        throw new UnsupportedOperationException();
    }

    @Override
    public final boolean hasNext() {
        return tryToComputeNext();
    }

    @Override
    public final Object next() {
        return consumeNext();
    }

    /**
     * remove always ends in UnsupportedOperationException, thrown by unsupportedRemove.
     */
    @Override
    public final void remove() {
        unsupportedRemove();
        throw null;
    }
}
