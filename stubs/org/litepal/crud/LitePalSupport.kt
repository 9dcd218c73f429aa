/*
 * Stand-in for LitePal's LitePalSupport (see org/litepal/LitePal.kt): a row that can store itself.
 */
package org.litepal.crud

import org.litepal.LitePal

/**
 * Passes every save() to LitePal.insert and succeeds unless that returns -1, whereas real LitePal
 * updates an already saved object instead.
 */
open class LitePalSupport {

    /** Stores this object as a new row of its class's table. */
    fun save(): Boolean = LitePal.insert(this) != -1L
}
