// Stands in for kotlin.text.StringsKt (u3.m_2) where only its class is named, as the owner of the
// isNotBlank function reference.
package u3;

public final class m_2 {
    private m_2() {
    }
}
