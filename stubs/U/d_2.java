// Stands in for androidx.compose.runtime.internal.ComposableLambdaKt under its minified name U.d_2.
package U;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import l3.p_2;
import l3.q_2;

public final class d_2 {
    private d_2() {
    }

    /**
     * composableLambdaInstance, seen as the minified function type of its block: l3.q_2 (receiver,
     * composer, changed) or l3.p_2 (composer, changed), which is what the caller stores it as.
     */
    @SuppressWarnings("unchecked")
    public static <T> T b(int key, boolean tracked, Object block) {
        ComposableLambda lambda = ComposableLambdaKt.composableLambdaInstance(key, tracked, block);
        if (block instanceof q_2) {
            return (T) (q_2<Object, Object, Object, Object>) (receiver, composer, changed) -> lambda.invoke(receiver, (Composer) composer, (Integer) changed);
        }
        return (T) (p_2<Object, Object, Object>) (composer, changed) -> lambda.invoke((Composer) composer, (Integer) changed);
    }
}
