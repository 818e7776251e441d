/*
 * Precompiles one shared regex: a backslash, a u, then exactly four hexadecimal digits.
 */
package escape;

import java.util.regex.Pattern;

public abstract class UnicodeEscapePatterns {
    public static final Pattern unicodeEscape = Pattern.compile("\\\\u[0-9a-fA-F]{4}");
}
