// Stands in for kotlin.jvm.internal.DefaultConstructorMarker (m3.h_2): only ever passed as null.
package m3;

public final class h_2 {
    private h_2() {
    }
}
