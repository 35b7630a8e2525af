// Stands in for kotlin.text.StringsKt (_Strings.kt part) under the minified name u3.C_2.
package u3;

import kotlin.text.StringsKt;

public final class C_2 {
    private C_2() {
    }

    /** take */
    public static String C0(String text, int n) {
        return StringsKt.take(text, n);
    }
}
