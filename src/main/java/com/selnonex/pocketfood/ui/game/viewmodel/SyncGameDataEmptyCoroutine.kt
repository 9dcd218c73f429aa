/*
 * A suspend function object that ignores its argument and returns Unit.
 */
package com.selnonex.pocketfood.ui.game.viewmodel

class SyncGameDataEmptyCoroutine : suspend (Any?) -> Unit {
    override suspend fun invoke(unused: Any?) = Unit
}
