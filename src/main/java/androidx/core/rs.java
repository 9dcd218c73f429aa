package androidx.core;

/**
 * The value uh.a receives; no members are called.
 */
public class rs {
}
