// Stands in for kotlin.text.StringsKt (StringsJVM.kt part) under the minified name u3.x_2.
package u3;

import kotlin.text.StringsKt;

public final class x_2 {
    private x_2() {
    }

    /** replace(String, String, String) with its default mask: bit 4 ignoreCase */
    public static String s(String text, String oldValue, String newValue, boolean ignoreCase, int mask, Object marker) {
        return StringsKt.replace(text, oldValue, newValue, (mask & 4) != 0 ? false : ignoreCase);
    }
}
