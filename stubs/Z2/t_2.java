// Stands in for kotlin.collections.CollectionsKt (Iterables.kt part) under the minified name Z2.t_2.
package Z2;

import kotlin.collections.CollectionsKt;

public final class t_2 {
    private t_2() {
    }

    /** collectionSizeOrDefault */
    public static <T> int v(Iterable<? extends T> iterable, int defaultSize) {
        return CollectionsKt.collectionSizeOrDefault(iterable, defaultSize);
    }
}
