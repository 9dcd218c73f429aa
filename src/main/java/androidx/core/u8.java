/*
 * Empty final class: it declares no fields, constructors or methods.
 */
package androidx.core;

public final class u8 {}
