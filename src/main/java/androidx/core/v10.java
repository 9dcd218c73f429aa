/*
 * Predicate that passes each tested object, uncast, to IntentSanitizer.Builder.l and returns its
 * answer.
 */
package androidx.core;

import androidx.core.content.IntentSanitizer;
import androidx.core.util.Predicate;

public final class v10 implements Predicate {

    /**
     * and, negate and or only call Predicate's default implementations, so combined predicates
     * behave exactly as the interface defines them.
     */
    @Override
    public Predicate and(Predicate predicate) {
        return Predicate.super.and(predicate);
    }

    @Override
    public Predicate negate() {
        return Predicate.super.negate();
    }

    @Override
    public Predicate or(Predicate predicate) {
        return Predicate.super.or(predicate);
    }

    @Override
    public final boolean test(Object obj) {
        return IntentSanitizer.Builder.l(obj);
    }
}
