// Stands in for androidx.compose.ui.geometry.Offset's static members under the minified name f0.e_2.
package f0

import androidx.compose.ui.geometry.Offset

object e_2 {
    /** constructor-impl: x in the high 32 bits of packedValue, y in the low 32 bits */
    fun e(packedValue: Long): Offset =
        Offset(Float.fromBits((packedValue shr 32).toInt()), Float.fromBits(packedValue.toInt()))

    /** plus */
    fun q(first: Offset, second: Offset): Offset = first + second
}
