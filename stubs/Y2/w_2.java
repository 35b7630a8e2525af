// Stands in for kotlin.Unit under its minified name Y2.w_2, for Java callers (a is Unit.INSTANCE).
package Y2;

import kotlin.Unit;

public final class w_2 {
    public static final Unit a = Unit.INSTANCE;

    private w_2() {
    }
}
