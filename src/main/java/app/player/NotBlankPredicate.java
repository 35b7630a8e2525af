/*
 * Predicate object that ShelfStore passes to SequencesKt.filter when reading channel lines. invoke
 * casts its argument to String and returns the negation of StringsKt.isBlank, boxed as a Boolean.
 */
package app.player;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class NotBlankPredicate extends FunctionReferenceImpl implements Function1 {

    public static final NotBlankPredicate INSTANCE = new NotBlankPredicate();

    public NotBlankPredicate() {
        super(1, StringsKt.class, "isNotBlank", "isNotBlank(Ljava/lang/CharSequence;)Z", 1);
    }

    public final Boolean checkNotBlank(String p0) {
        Intrinsics.checkNotNullParameter(p0, "p0");
        return Boolean.valueOf(!StringsKt.isBlank(p0));
    }

    @Override // kotlin.jvm.functions.Function1
    public Object invoke(Object obj) {
        return checkNotBlank((String) obj);
    }
}
