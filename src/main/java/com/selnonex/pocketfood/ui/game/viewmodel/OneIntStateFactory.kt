/*
 * Creates a new observable Int state starting at 1 on each call.
 */
package com.selnonex.pocketfood.ui.game.viewmodel

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

internal object OneIntStateFactory : () -> MutableState<Int> {
    override fun invoke(): MutableState<Int> = mutableStateOf(1)
}
