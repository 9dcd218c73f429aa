package androidx.core;

import java.lang.reflect.Type;

/**
 * Turns a v30 tree into T; failures are thrown as com.google.gson.a.
 */
public interface u30<T> {
    T a(v30 json, Type type, t30 context) throws com.google.gson.a;
}
