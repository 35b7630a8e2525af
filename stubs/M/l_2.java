// Stands in for androidx.compose.runtime.Composer under its minified name M.l_2 (G is getSkipping,
// f is skipToGroupEnd).
package M;

import androidx.compose.runtime.Composer;

public interface l_2 extends Composer {
    default boolean G() {
        return getSkipping();
    }

    default void f() {
        skipToGroupEnd();
    }
}
