/*
 * Mirrors the two methods of Gson's own ExclusionStrategy, but as a separate type in this package.
 */
package androidx.core;

import com.google.gson.FieldAttributes;

/**
 * Two yes/no checks: one takes a field's attributes, the other a class.
 */
public interface ExclusionStrategy {
    boolean shouldSkipField(FieldAttributes method);

    boolean shouldSkipClass(Class<?> cls);
}
