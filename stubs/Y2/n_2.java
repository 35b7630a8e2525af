// Stands in for kotlin.ResultKt under the minified name Y2.n_2.
package Y2;

import kotlin.ResultKt;

public final class n_2 {
    private n_2() {
    }

    /** createFailure */
    public static Object a(Throwable exception) {
        return ResultKt.createFailure(exception);
    }
}
