// Stands in for Android Compose's LocalContext and LocalConfiguration, which desktop Compose lacks;
// setContent provides them.
package androidx.compose.ui.platform

import android.content.Context
import android.content.res.Configuration
import androidx.compose.runtime.staticCompositionLocalOf

val LocalContext = staticCompositionLocalOf<Context> { error("LocalContext not provided") }

val LocalConfiguration = staticCompositionLocalOf<Configuration> { error("LocalConfiguration not provided") }
