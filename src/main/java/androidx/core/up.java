package androidx.core;

/**
 * Two yes/no checks: one takes an mq, the other a class.
 */
public interface up {
    boolean a(mq method);

    boolean b(Class<?> cls);
}
