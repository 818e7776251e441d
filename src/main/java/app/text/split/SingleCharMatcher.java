/*
 * Matches exactly one character and prints itself as CharMatcher.is with that character written as
 * a Unicode escape.
 */
package app.text.split;

public final class SingleCharMatcher extends CharMatcher {
    public final char match;

    public SingleCharMatcher(char c) {
        this.match = c;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("CharMatcher.is('");
        char[] chars = {'\\', 'u', '\0', '\0', '\0', '\0'};
        int value = this.match;
        int pos = 5;
        for (int i = 0; i < 4; i++) {
            chars[pos] = "0123456789ABCDEF".charAt(value & 15);
            value >>= 4;
            pos--;
        }
        sb.append(String.copyValueOf(chars));
        sb.append("')");
        return sb.toString();
    }

    @Override
    public final boolean zza(char c) {
        return c == this.match;
    }
}
