package androidx.core;

/**
 * The value uk1.a(yn1) takes and hk1.a.b receives; no members are called.
 */
public class yn1 {
}
