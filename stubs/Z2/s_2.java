// Stands in for kotlin.collections.CollectionsKt (Collections.kt part) under the minified name Z2.s_2.
package Z2;

import java.util.List;

import kotlin.collections.CollectionsKt;

public final class s_2 {
    private s_2() {
    }

    /** emptyList */
    public static <T> List<T> k() {
        return CollectionsKt.emptyList();
    }

    /** listOf(vararg) */
    @SafeVarargs
    public static <T> List<T> n(T... elements) {
        return CollectionsKt.listOf(elements);
    }
}
