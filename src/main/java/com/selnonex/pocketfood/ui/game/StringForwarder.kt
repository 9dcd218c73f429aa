/*
 * Passes each received string unchanged to the wrapped callback.
 */
package com.selnonex.pocketfood.ui.game

class StringForwarder(private val callback: (String) -> Unit) : (String) -> Unit {
    override fun invoke(it: String) = callback(it)
}
