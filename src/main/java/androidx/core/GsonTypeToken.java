/*
 * Captures a generic Type at run time. It takes the type either from the type argument a subclass
 * gives its superclass or from a Type passed in, and keeps the raw class and hash beside it. Both
 * paths canonicalize the type, so tokens for the same type compare equal and hash alike however
 * they were built.
 */
package androidx.core;

import com.google.gson.internal.$Gson$Preconditions;
import com.google.gson.internal.$Gson$Types;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Carries a full generic Type together with its raw class; equality is by Type.
 */
public class GsonTypeToken<T> {
    public final int hashCode;
    public final Class<? super T> rawType;
    public final Type type;

    /**
     * Works only through a subclass that names the type argument; a direct new GsonTypeToken<>() fails in getSuperclassTypeParameter
     * because its superclass is a plain class.
     */
    public GsonTypeToken() {
        Type superclassTypeParameter = getSuperclassTypeParameter(getClass());
        this.type = superclassTypeParameter;
        // For a token of List<String>, type is List<String> and rawType is List.class.
        this.rawType = (Class<? super T>) $Gson$Types.getRawType(superclassTypeParameter);
        // The hash is computed once and cached, because the type never changes after construction.
        this.hashCode = this.type.hashCode();
    }

    public GsonTypeToken(Type type) {
        // A null type fails here in checkNotNull before any field is set.
        Type canonicalType = $Gson$Types.canonicalize($Gson$Preconditions.checkNotNull(type));
        this.type = canonicalType;
        this.rawType = (Class<? super T>) $Gson$Types.getRawType(canonicalType);
        this.hashCode = this.type.hashCode();
    }

    // Returns the type argument given to the generic superclass of the subclass.
    public static Type getSuperclassTypeParameter(Class<?> subclass) {
        Type genericSuperclass = subclass.getGenericSuperclass();
        // A subclass that extends GsonTypeToken without a type argument has a plain Class as its
        // generic superclass, so it reaches the exception below.
        boolean isRawClass = genericSuperclass instanceof Class;
        if (!isRawClass) {
            // Only the first type argument is read.
            return $Gson$Types.canonicalize(((ParameterizedType) genericSuperclass).getActualTypeArguments()[0]);
        }

        throw new RuntimeException("Missing type parameter.");
    }

    /**
     * Builds a token for a Type known only at run time, hence the wildcard result.
     */
    public static GsonTypeToken<?> get(Type type) {
        return new GsonTypeToken<>(type);
    }

    public static <T> GsonTypeToken<T> get(Class<T> cls) {
        return new GsonTypeToken<>(cls);
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj instanceof GsonTypeToken) {
            // Compares Types, not classes, so different subclasses that capture the same type are
            // equal.
            return $Gson$Types.equals(this.type, ((GsonTypeToken) obj).type);
        }
        return false;
    }

    public final Class<? super T> getRawType() {
        return this.rawType;
    }

    public final Type getType() {
        return this.type;
    }

    @Override
    public final int hashCode() {
        return this.hashCode;
    }

    @Override
    public final String toString() {
        return $Gson$Types.typeToString(this.type);
    }
}
