// Stands in for the Compose runtime state and effect types under their minified names in M (Kotlin callers).
package M

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState

typealias p0_2<T> = MutableState<T>

typealias n0_2 = MutableIntState

typealias o0_2 = MutableLongState

typealias m0_2 = MutableFloatState

typealias J_2 = DisposableEffectResult

typealias K_2 = DisposableEffectScope
