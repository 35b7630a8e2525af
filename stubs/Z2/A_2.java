// Stands in for kotlin.collections.CollectionsKt (_Collections.kt part) under the minified name Z2.A_2.
package Z2;

import java.util.Collection;
import java.util.List;

import kotlin.collections.CollectionsKt;

public final class A_2 {
    private A_2() {
    }

    /** drop */
    public static <T> List<T> E(Iterable<? extends T> iterable, int n) {
        return CollectionsKt.drop(iterable, n);
    }

    /** plus(Collection, Iterable) */
    public static <T> List<T> W(Collection<? extends T> first, Iterable<? extends T> second) {
        return CollectionsKt.plus(first, second);
    }

    /** take */
    public static <T> List<T> b0(Iterable<? extends T> iterable, int n) {
        return CollectionsKt.take(iterable, n);
    }
}
