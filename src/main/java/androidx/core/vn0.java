package androidx.core;

import androidx.core.util.Predicate;

/**
 * Stateless predicate; the whole test is done by zn0.h.
 */
public final class vn0 implements Predicate {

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
    public final boolean test(Object obj) {
        return zn0.h(obj);
    }
}
