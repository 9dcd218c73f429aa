/*
 * Predicate that casts each tested object to String and returns IntentSanitizer.Builder.e's
 * answer; the combinators only forward to Predicate's defaults.
 */
package androidx.core;

import androidx.core.content.IntentSanitizer;
import androidx.core.util.Predicate;

public final class w10 implements Predicate {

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
        // An argument that is not a String throws ClassCastException before e runs, while null
        // passes the cast unchanged.
        return IntentSanitizer.Builder.e((String) obj);
    }
}
