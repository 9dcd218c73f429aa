package androidx.core

/** The type handed to je1.c and cc.c; no members are called. */
interface qw0<T>
