/*
 * Exposes an activity-scoped game state holder through static functions on one shared
 * GameViewModel. initViewModel must run on that shared instance first to bind the holder to an
 * activity. Each companion function then forwards an action to the holder or reads foods,
 * specials, level, reward, level-up or game state from it.
 */
package com.selnonex.pocketfood.ui.game.viewmodel

import androidx.activity.ComponentActivity
import androidx.activity.viewModels
import androidx.compose.runtime.State
import androidx.core.GameState
import androidx.core.SpecialItem
import androidx.core.LevelUpState
import androidx.core.GameAction

import com.selnonex.pocketfood.base.viewmodel.BaseViewModel
import com.selnonex.pocketfood.config.bean.Food

class GameViewModel : BaseViewModel() {

    // Activity-scoped game state holder, set by initViewModel
    private lateinit var gameViewModel: Lazy<MGameViewModel>

    /**
     * Until this runs, any companion function throws because the lateinit field is unset; calling
     * it again rebinds to the newer activity.
     */
    fun initViewModel(activity: ComponentActivity) {

        // viewModels returns a Lazy, so the holder is only resolved when a companion function
        // first reads value.
        gameViewModel = activity.viewModels()
    }


    companion object {
        /**
         * Companion functions read only this instance, so a separately constructed GameViewModel
         * is never used by them.
         */
        val instance: GameViewModel by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
            GameViewModel()
        }

        fun dispatch(action: GameAction) {
            instance.gameViewModel.value.dispatch(action)
        }

        fun getFoods(): List<Food> {
            return instance.gameViewModel.value.currentFoods()
        }

        fun getLevelReward(): State<Int> {
            return instance.gameViewModel.value.currentLevelReward()
        }

        fun getLevel(): State<Int> {
            return instance.gameViewModel.value.currentLevel()
        }

        fun getSpecials(): List<SpecialItem> {
            return instance.gameViewModel.value.currentSpecials()
        }

        fun getLevelUpState(): State<LevelUpState> {
            return instance.gameViewModel.value.currentLevelUpState()
        }

        fun getGameState(): State<GameState> {
            return instance.gameViewModel.value.currentGameState()
        }

    }
}
