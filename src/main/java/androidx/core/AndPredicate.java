/*
 * Combines two predicates with a short-circuiting logical and. The and, negate and or overrides
 * only forward to the Predicate interface defaults.
 */
package androidx.core;

import androidx.core.util.Predicate;

/**
 * Holds two predicates and passes an object only when both predicates pass it.
 */
public final class AndPredicate implements Predicate {
    public final Predicate first;
    public final Predicate second;

    public AndPredicate(Predicate predicate, Predicate predicate2) {
        this.first = predicate;
        this.second = predicate2;
    }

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

    /**
     * When first rejects o, second is never called, so any side effects of second happen only for
     * objects that first accepts.
     */
    @Override
    public final boolean test(Object o) {
        // The order of the arguments is kept as given to the constructor.
        return this.first.test(o) && this.second.test(o);
    }
}
