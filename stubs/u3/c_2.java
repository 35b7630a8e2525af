// Stands in for kotlin.text.Charsets under the minified name u3.c_2 (b is UTF_8).
package u3;

import java.nio.charset.Charset;

import kotlin.text.Charsets;

public final class c_2 {
    public static final Charset b = Charsets.UTF_8;

    private c_2() {
    }
}
