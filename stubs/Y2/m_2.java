// Stands in for kotlin.Result (Y2.m_2) in its unboxed form: a value, or the Result.Failure that
// n_2.a makes.
package Y2;

import kotlin.Result;

public final class m_2 {
    private m_2() {
    }

    /** constructor-impl: an unboxed Result is the value itself */
    public static Object a(Object value) {
        return value;
    }

    /** isFailure-impl */
    public static boolean c(Object result) {
        return result instanceof Result.Failure;
    }
}
