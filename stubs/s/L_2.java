// Stands in for androidx.compose.foundation.layout.RowScope under its minified name s.L_2 (Java callers).
package s;

import androidx.compose.foundation.layout.RowScope;

public interface L_2 extends RowScope {
}
