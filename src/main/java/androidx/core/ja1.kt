/*
 * Declares an unchecked exception that can be created with or without a message.
 */
package androidx.core

class ja1 : RuntimeException {
    constructor() : super()
    constructor(message: String) : super(message)
}
