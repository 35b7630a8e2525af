// Stands in for androidx.compose.foundation.lazy.LazyListScope under its minified name u.x_2.
package u

import androidx.compose.foundation.lazy.LazyListScope

typealias x_2 = LazyListScope
