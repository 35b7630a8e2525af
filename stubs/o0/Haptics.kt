// Stands in for androidx.compose.ui.hapticfeedback's HapticFeedback (o0.a_2) and HapticFeedbackType (o0.b_2).
package o0

import androidx.compose.ui.hapticfeedback.HapticFeedback
import androidx.compose.ui.hapticfeedback.HapticFeedbackType

typealias a_2 = HapticFeedback

typealias b_2 = HapticFeedbackType
