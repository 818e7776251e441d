/*
 * Adds the strategy object from which SplitIterator's scan takes its separator, passing the
 * splitter and input on to the base.
 */
package app.text.split;

import com.google.android.gms.internal.ads.je;
import com.google.android.gms.internal.common.zzx;

public final class StrategySplitIterator extends SplitIterator {
    public final je strategy;

    public StrategySplitIterator(je strategy, zzx splitter, CharSequence input) {
        super(splitter, input);
        this.strategy = strategy;
    }
}
