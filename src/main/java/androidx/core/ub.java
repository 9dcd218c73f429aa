package androidx.core;

import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import retrofit2.Call;
import retrofit2.CallAdapter;
import retrofit2.Retrofit;

/**
 * b turns a Call<R> into the T handed to callers; a returns a Type.
 */
public interface ub<R, T> {
    T adapt(Call<R> call);

    Type responseType();

    public static abstract class a extends CallAdapter.Factory {
        /**
         * Both helpers only forward to CallAdapter.Factory's own.
         */
        public static Type b(int index, ParameterizedType type) {
            return getParameterUpperBound(index, type);
        }

        public static Class<?> c(Type type) {
            return getRawType(type);
        }

        public abstract ub<?, ?> a(Type type, Annotation[] annotation, Retrofit retrofit);
    }
}
