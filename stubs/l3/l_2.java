// Stands in for kotlin.jvm.functions.Function1 under its minified name l3.l_2 (c is invoke).
package l3;

import kotlin.jvm.functions.Function1;

public interface l_2<P1, R> extends Function1<P1, R> {
    R c(P1 p1);

    @Override
    default R invoke(P1 p1) {
        return c(p1);
    }
}
