// Stands in for kotlin.jvm.internal.FunctionReferenceImpl (m3.m_2), the base of function references.
package m3;

import kotlin.jvm.internal.FunctionReferenceImpl;

public abstract class m_2 extends FunctionReferenceImpl {
    public m_2(int arity, Class owner, String name, String signature, int flags) {
        super(arity, owner, name, signature, flags);
    }
}
