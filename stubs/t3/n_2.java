// Stands in for kotlin.sequences.SequencesKt (_Sequences.kt part) under the minified name t3.n_2.
package t3;

import java.util.List;

import kotlin.jvm.functions.Function1;
import kotlin.sequences.Sequence;
import kotlin.sequences.SequencesKt;

public final class n_2 {
    private n_2() {
    }

    /** filter */
    public static <T> Sequence<T> j(Sequence<? extends T> sequence, Function1<? super T, Boolean> predicate) {
        return SequencesKt.filter(sequence, predicate);
    }

    /** map */
    public static <T, R> Sequence<R> o(Sequence<? extends T> sequence, Function1<? super T, ? extends R> transform) {
        return SequencesKt.map(sequence, transform);
    }

    /** toList */
    public static <T> List<T> q(Sequence<? extends T> sequence) {
        return SequencesKt.toList(sequence);
    }
}
