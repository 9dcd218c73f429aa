/*
 * Abstract hk1.a base whose b(yn1, int) callback does nothing unless overridden.
 */
package androidx.core;

public abstract class um1 implements hk1.a {
    @Override
    public void b(yn1 value, int i) {
    }
}
