/*
 * Builds the double-level-reward request parameters inside a RequestBodies scope from a single
 * LevelUpBean's level and aSign values.
 */
package com.selnonex.pocketfood.ui.game.viewmodel

import androidx.core.BaseParam
import androidx.core.RequestBodies
import com.selnonex.pocketfood.http.bean.levelup.LevelUpBean

class DoubleRewardBody(
    private val bean: LevelUpBean
) : Function1<RequestBodies, BaseParam> {
    /**
     * Reads level and aSign from bean at call time, not at construction.
     */
    override fun invoke(scope: RequestBodies): BaseParam = scope.doubleLevelReward(bean.level, bean.aSign)
}
