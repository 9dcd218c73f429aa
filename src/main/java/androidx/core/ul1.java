/*
 * Static helpers that look up a key's values in a Guava SetMultimap and return them typed either
 * as a Set or as a Collection.
 */
package androidx.core;

import com.google.common.collect.SetMultimap;

import java.util.Collection;
import java.util.Set;

import org.checkerframework.checker.nullness.compatqual.NullableDecl;

public final class ul1<K, V> {

    public static Set a(SetMultimap multimap, @NullableDecl Object obj) {
        return multimap.get(obj);
    }

    /**
     * This is the same lookup as a, with a wider return type; Guava returns an empty collection
     * rather than null for an absent key.
     */
    public static Collection b(SetMultimap multimap, @NullableDecl Object obj) {
        return multimap.get(obj);
    }
}
