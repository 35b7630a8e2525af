// Stands in for androidx.compose.ui.Modifier under its minified name Z.l_2 (a_5 is the Modifier companion).
package Z;

import androidx.compose.ui.Modifier;

public final class l_2 {
    public static final Modifier a_5 = Modifier.Companion;

    private l_2() {
    }
}
