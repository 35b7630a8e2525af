// Stands in for androidx.compose.foundation.lazy.LazyItemScope under its minified name u.c_2 (Java callers).
package u;

import androidx.compose.foundation.lazy.LazyItemScope;

public interface c_2 extends LazyItemScope {
}
