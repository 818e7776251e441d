/*
 * Gives none matchers the fixed string form CharMatcher.none().
 */
package app.text.split;

public abstract class NoneMatcherBase extends CharMatcher {
    @Override
    public final String toString() {
        return "CharMatcher.none()";
    }
}
