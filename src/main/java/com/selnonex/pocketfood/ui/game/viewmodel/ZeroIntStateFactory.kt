/*
 * Creates a new observable Int state starting at 0 on each call.
 */
package com.selnonex.pocketfood.ui.game.viewmodel

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

internal object ZeroIntStateFactory : () -> MutableState<Int> {
    override fun invoke(): MutableState<Int> = mutableStateOf(0)
}
