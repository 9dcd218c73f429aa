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

    fun initViewModel(activity: ComponentActivity) {

        // Only the Lazy is stored. MGameViewModel is fetched from the activity's ViewModelStore on
        // the first companion call, which must come after the activity is attached.
        gameViewModel = activity.viewModels()
    }


    companion object {
        /**
         * All companion calls go through this single instance, so instance.initViewModel must run
         * first; otherwise reading gameViewModel throws UninitializedPropertyAccessException.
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

        fun getIntegerState(): State<Int> {
            return instance.gameViewModel.value.observeLevelReward()
        }

        fun getSecondIntegerState(): State<Int> {
            return instance.gameViewModel.value.observeLevel()
        }

        fun getEntries(): List<SpecialItem> {
            return instance.gameViewModel.value.currentSpecialList()
        }

        fun getPhaseState(): State<LevelUpState> {
            return instance.gameViewModel.value.observeLevelUpState()
        }

        fun getPanelState(): State<GameState> {
            return instance.gameViewModel.value.observeGameState()
        }

        // The same states under the names other files read.
        val panelState: State<GameState>
            @JvmName("panelStateOf") get() = getPanelState()

        val tutorialState: State<GameState>
            get() = getPanelState()

        fun gameState(): State<GameState> = getPanelState()

        fun getInstance(): State<GameState> = getPanelState()

        val foods: List<Food>
            @JvmName("foodsOf") get() = getFoods()

        val phaseState: State<LevelUpState>
            @JvmName("phaseStateOf") get() = getPhaseState()

        val specialFoodIds: List<SpecialItem>
            get() = getEntries()

    }
}
