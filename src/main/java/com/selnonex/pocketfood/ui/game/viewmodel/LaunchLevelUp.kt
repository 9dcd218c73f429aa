package com.selnonex.pocketfood.ui.game.viewmodel

import androidx.core.r9
import androidx.core.vt0
import com.selnonex.pocketfood.http.bean.levelup.LevelUpBean

class LaunchLevelUp(
    private val bean: LevelUpBean
) : Function1<vt0, r9> {
    /**
     * Reads level and aSign from bean at call time, not at construction.
     */
    override fun invoke(scope: vt0): r9 = scope.h(bean.level, bean.aSign)
}
