// Stands in for androidx.compose.ui.semantics.SemanticsPropertyReceiver under its minified name G0.x_2.
package G0

import androidx.compose.ui.semantics.SemanticsPropertyReceiver

typealias x_2 = SemanticsPropertyReceiver
