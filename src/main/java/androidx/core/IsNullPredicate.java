/*
 * A Predicate whose test is true only for a null argument; and, negate and or just delegate to the
 * interface defaults, so composition works as for any Predicate.
 */
package androidx.core;

import androidx.core.util.Predicate;

import java.util.Objects;

/**
 * Stateless predicate that passes only null.
 */
public final class IsNullPredicate implements Predicate {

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
        return Objects.isNull(obj);
    }
}
