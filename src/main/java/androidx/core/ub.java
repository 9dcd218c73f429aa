package androidx.core;

import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * b turns a tb<R> into the T handed to callers; a returns a Type.
 */
public interface ub<R, T> {
    T b(tb<R> call);

    Type a();

    public static abstract class a {
        /**
         * Both helpers only forward to wb1.
         */
        public static Type b(int index, ParameterizedType type) {
            return wb1.g(index, type);
        }

        public static Class<?> c(Type type) {
            return wb1.h(type);
        }

        public abstract ub<?, ?> a(Type type, Annotation[] annotation, ru0 retrofit);
    }
}
