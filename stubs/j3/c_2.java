// Stands in for kotlin.io.TextStreamsKt under the minified name j3.c_2.
package j3;

import java.io.BufferedReader;

import kotlin.io.TextStreamsKt;
import kotlin.sequences.Sequence;

public final class c_2 {
    private c_2() {
    }

    /** lineSequence */
    public static Sequence<String> a(BufferedReader reader) {
        return TextStreamsKt.lineSequence(reader);
    }
}
