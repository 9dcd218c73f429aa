/*
 * Empty interface with no methods, usable only as a type marker.
 */
package androidx.core;

public interface vh {
}
