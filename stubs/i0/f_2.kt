// Stands in for androidx.compose.ui.graphics.drawscope.DrawScope under its minified name i0.f_2.
package i0

import androidx.compose.ui.graphics.drawscope.DrawScope

typealias f_2 = DrawScope
