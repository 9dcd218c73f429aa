package androidx.core;

import androidx.core.util.Predicate;

import java.util.Objects;

/**
 * The bodies of androidx.core.util.Predicate's default methods, called by the predicates here that
 * override them: and, negate and or build a new predicate and leave the given one unchanged.
 */
public final class zn0 {

    public static Predicate a(Predicate predicate, Predicate other) {
        Objects.requireNonNull(other);
        return new un0(predicate, other);
    }

    public static Predicate b(Predicate predicate) {
        return o -> !predicate.test(o);
    }

    public static Predicate c(Predicate predicate, Predicate other) {
        Objects.requireNonNull(other);
        return o -> predicate.test(o) || other.test(o);
    }

    // The test of and (un0): the first predicate, then the second.
    public static boolean f(Predicate predicate, Predicate other, Object o) {
        return predicate.test(o) && other.test(o);
    }

    // The test of isEqual(null) (vn0).
    public static boolean h(Object o) {
        return o == null;
    }
}
