/*
 * Wraps one ComponentName as a Predicate. test casts its argument and compares it with equals, and
 * the three combinators fall through to the interface defaults.
 */
package androidx.core;

import android.content.ComponentName;

import androidx.core.util.Predicate;

/**
 * Matches only an object equal to the stored ComponentName; a null argument gives false, and a
 * non-ComponentName argument throws ClassCastException.
 */
public final class ComponentEqualsPredicate implements Predicate {
    public final ComponentName component;

    public ComponentEqualsPredicate(ComponentName componentName) {
        this.component = componentName;
    }

    @Override
    public Predicate and(Predicate predicate) {
        // Combining with and, or or negate builds a new predicate and leaves this one unchanged.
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
    public final boolean test(Object o) {
        // ComponentName.equals compares the package and class names, so a separate instance that
        // names the same component also matches.
        return this.component.equals((ComponentName) o);
    }
}
