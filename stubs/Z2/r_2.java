// Stands in for kotlin.collections.CollectionsKt (CollectionsJVM.kt part) under the minified name Z2.r_2.
package Z2;

import java.util.List;

import kotlin.collections.CollectionsKt;

public final class r_2 {
    private r_2() {
    }

    /** listOf(element) */
    public static <T> List<T> d(T element) {
        return CollectionsKt.listOf(element);
    }
}
