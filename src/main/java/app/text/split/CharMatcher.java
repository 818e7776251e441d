/*
 * Abstract matcher type that adds no members to zzo; the split matchers here extend it.
 */
package app.text.split;

import com.google.android.gms.internal.common.zzo;

public abstract class CharMatcher extends zzo {
}
