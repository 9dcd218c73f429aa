/*
 * Forwards each click to the callback with the fixed string "setting".
 */
package com.selnonex.pocketfood.ui.game

class SettingClickHandler(private val callback: (String) -> Unit) : () -> Unit {
    override fun invoke() {
        callback("setting")
    }
}
