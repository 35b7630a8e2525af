// Stands in for androidx.compose.ui.unit.Dp's static members under the minified name V0.h_2.
package V0

import androidx.compose.ui.unit.Dp

object h_2 {
    /** constructor-impl: a Dp is held as its float value */
    @JvmStatic
    fun f(value: Float): Float = Dp(value).value
}
