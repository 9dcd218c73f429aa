package com.selnonex.pocketfood.ui.game.viewmodel

import androidx.core.r9
import androidx.core.vt0

class LaunchWithString(
    private val value: String
) : Function1<vt0, r9> {
    /**
     * Each call asks scope.l again with the stored string; nothing is cached.
     */
    override fun invoke(scope: vt0): r9 = scope.l(value)
}
