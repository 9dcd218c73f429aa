/*
 * Declares only a nested one-method callback interface; hk1 itself has no members.
 */
package androidx.core;

public interface hk1 {
    /**
     * The listener um1 adapts: b receives a yn1 and an int.
     */
    public static interface a {
        void b(yn1 value, int i);
    }
}
