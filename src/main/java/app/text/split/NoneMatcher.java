/*
 * Provides one shared instance of the none matcher, whose string form comes from NoneMatcherBase.
 */
package app.text.split;

public final class NoneMatcher extends NoneMatcherBase {
    public static final NoneMatcher INSTANCE = new NoneMatcher();

    @Override
    public final boolean zza(char c) {
        throw null;
    }
}
