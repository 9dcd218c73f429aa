package androidx.core;

import androidx.core.util.Predicate;

/**
 * Holds two predicates and leaves the decision on how to combine them to zn0.f.
 */
public final class un0 implements Predicate {
    public final Predicate a;
    public final Predicate b;

    public un0(Predicate predicate, Predicate predicate2) {
        this.a = predicate;
        this.b = predicate2;
    }

    @Override
    public Predicate and(Predicate predicate) {
        return zn0.a(this, predicate);
    }

    @Override
    public Predicate negate() {
        return zn0.b(this);
    }

    @Override
    public Predicate or(Predicate predicate) {
        return zn0.c(this, predicate);
    }

    @Override
    public final boolean test(Object o) {
        // The order of the arguments is kept as given to the constructor.
        return zn0.f(this.a, this.b, o);
    }
}
