/*
 * Declares a class in the androidx.core package whose body holds no fields, constructors or
 * methods.
 */
package androidx.core

class cs {
}
