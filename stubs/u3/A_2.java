// Stands in for kotlin.text.StringsKt (Strings.kt part) under the minified name u3.A_2.
package u3;

import java.util.List;

import kotlin.text.StringsKt;

public final class A_2 {
    private A_2() {
    }

    /** isBlank */
    public static boolean O(CharSequence text) {
        return StringsKt.isBlank(text);
    }

    /** split(vararg Char) with its default mask: bit 2 ignoreCase, bit 4 limit */
    public static List<String> k0(CharSequence text, char[] delimiters, boolean ignoreCase, int limit, int mask, Object marker) {
        return StringsKt.split(text, delimiters, (mask & 2) != 0 ? false : ignoreCase, (mask & 4) != 0 ? 0 : limit);
    }
}
