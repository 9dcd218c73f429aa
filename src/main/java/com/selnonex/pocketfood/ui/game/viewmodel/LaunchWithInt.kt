package com.selnonex.pocketfood.ui.game.viewmodel

import androidx.core.r9
import androidx.core.vt0

class LaunchWithInt(
    private val value: Int
) : Function1<vt0, r9> {
    /**
     * Each call asks scope.i with the stored value; nothing is cached.
     */
    override fun invoke(scope: vt0): r9 = scope.i(value)
}
