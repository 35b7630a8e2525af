// Stands in for material3's TextButton as compiled-form callers call it (composer, changed, default):
// hands on to the real TextButton, a set bit of default choosing that parameter's own default.
package androidx.compose.material3

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Shape

@Suppress("UNCHECKED_CAST", "UNUSED_PARAMETER")
fun TextButton(
    onClick: () -> Unit, modifier: Modifier?, enabled: Boolean, shape: Shape?, colors: ButtonColors?,
    elevation: ButtonElevation?, border: BorderStroke?, contentPadding: PaddingValues?,
    interactionSource: MutableInteractionSource?, content: Any, composer: Composer, changed: Int, default: Int,
) {
    val body: @Composable () -> Unit = {
        TextButton(
            onClick,
            modifier ?: Modifier,
            if (default and 4 != 0) true else enabled,
            shape ?: ButtonDefaults.textShape,
            colors ?: ButtonDefaults.textButtonColors(),
            elevation,
            border,
            contentPadding ?: ButtonDefaults.TextButtonContentPadding,
            interactionSource,
            unchecked(content),
        )
    }
    (body as (Composer, Int) -> Unit)(composer, 1)
}

/** content may be a ComposableLambda, which Kotlin's function-arity check would refuse. */
@Suppress("UNCHECKED_CAST")
private fun <T> unchecked(content: Any): T = content as T
