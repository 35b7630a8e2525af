// Stands in for androidx.compose.ui.platform.SoftwareKeyboardController under its minified name z0.q1_2.
package z0

import androidx.compose.ui.platform.SoftwareKeyboardController

typealias q1_2 = SoftwareKeyboardController
