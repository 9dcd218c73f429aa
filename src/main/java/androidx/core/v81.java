package androidx.core;

import com.google.gson.internal.$Gson$Preconditions;
import com.google.gson.internal.$Gson$Types;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Carries a full generic Type together with its raw class; equality is by Type.
 */
public class v81<T> {
    public final int c;
    public final Class<? super T> a_4;
    public final Type b_3;

    /**
     * Works only through a subclass that names the type argument; a direct new v81<>() fails in d
     * because its superclass is a plain class.
     */
    public v81() {
        Type superclassTypeParameter = d(getClass());
        this.b_3 = superclassTypeParameter;
        this.a_4 = (Class<? super T>) $Gson$Types.getRawType(superclassTypeParameter);
        // The hash is computed once and cached, because the type never changes after construction.
        this.c = this.b_3.hashCode();
    }

    public v81(Type type) {
        Type canonicalType = $Gson$Types.canonicalize($Gson$Preconditions.checkNotNull(type));
        this.b_3 = canonicalType;
        this.a_4 = (Class<? super T>) $Gson$Types.getRawType(canonicalType);
        this.c = this.b_3.hashCode();
    }

    // Returns the type argument given to the generic superclass of the subclass.
    public static Type d(Class<?> subclass) {
        Type genericSuperclass = subclass.getGenericSuperclass();
        boolean isRawClass = genericSuperclass instanceof Class;
        if (!isRawClass) {
            // Only the first type argument is read.
            return $Gson$Types.canonicalize(((ParameterizedType) genericSuperclass).getActualTypeArguments()[0]);
        }

        throw new RuntimeException("Missing type parameter.");
    }

    public static v81<?> b(Type type) {
        return new v81<>(type);
    }

    public static <T> v81<T> a(Class<T> cls) {
        return new v81<>(cls);
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj instanceof v81) {
            // Compares Types, not classes, so different subclasses that capture the same type are
            // equal.
            return $Gson$Types.equals(this.b_3, ((v81) obj).b_3);
        }
        return false;
    }

    public final Class<? super T> c() {
        return this.a_4;
    }

    public final Type e() {
        return this.b_3;
    }

    @Override
    public final int hashCode() {
        return this.c;
    }

    @Override
    public final String toString() {
        return $Gson$Types.typeToString(this.b_3);
    }
}
