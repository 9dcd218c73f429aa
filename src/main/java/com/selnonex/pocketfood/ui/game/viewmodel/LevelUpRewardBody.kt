/*
 * Builds the level-reward request parameters in a RequestBodies scope for the value fixed at
 * construction.
 */
package com.selnonex.pocketfood.ui.game.viewmodel

import androidx.core.BaseParam
import androidx.core.RequestBodies

class LevelUpRewardBody(
    private val value: Int
) : Function1<RequestBodies, BaseParam> {
    /**
     * Each call asks scope.i with the stored value; nothing is cached.
     */
    override fun invoke(scope: RequestBodies): BaseParam = scope.levelReward(value)
}
