package androidx.core;

/**
 * The value uk1.a's listener receives with its source; no members are called.
 */
public class xk1 {
}
