/*
 * Predicate object that ShelfStore passes to n_2.j when reading channel lines. c casts its
 * argument to String and returns the negation of A_2.O, boxed as a Boolean.
 */
package app.player;

import l3.l_2;

import m3.m_2;
import m3.p_2;

import u3.A_2;

public final class NotBlankPredicate extends m_2 implements l_2 {

    public static final NotBlankPredicate INSTANCE = new NotBlankPredicate();

    public NotBlankPredicate() {
        super(1, u3.m_2.class, "isNotBlank", "isNotBlank(Ljava/lang/CharSequence;)Z", 1);
    }

    public final Boolean checkNotBlank(String p0) {
        p_2.e(p0, "p0");
        return Boolean.valueOf(!A_2.O(p0));
    }

    @Override // l3.l_2
    public Object c(Object obj) {
        return checkNotBlank((String) obj);
    }
}
