package androidx.core;

import android.content.ComponentName;

import androidx.core.util.Predicate;

/**
 * Matches only an object equal to the stored ComponentName; a null argument gives false, and a
 * non-ComponentName argument throws ClassCastException.
 */
public final class u10 implements Predicate {
    public final ComponentName a;

    public u10(ComponentName componentName) {
        this.a = componentName;
    }

    @Override
    public Predicate and(Predicate predicate) {
        // Combining with and, or or negate builds a new predicate and leaves this one unchanged.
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
        return this.a.equals((ComponentName) o);
    }
}
