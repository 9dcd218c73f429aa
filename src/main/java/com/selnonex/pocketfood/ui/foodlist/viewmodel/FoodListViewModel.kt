/*
 * View model for the food list screen: it holds the screen's state and the list of food ids, and
 * turns row actions into food placements on the game board. It offers three ways to get a food:
 * pay coins, pay diamonds through a network request, or raise the food's ad count. Each way first
 * checks for a free place among GameViewModel's foods. It then sends GenerateFood to GameViewModel
 * and signals foodChanged.
 */
package com.selnonex.pocketfood.ui.foodlist.viewmodel

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.core.FoodStore
import androidx.core.GameEvents
import androidx.core.GamePlaceClickHandler
import androidx.core.FoodItemClick
import androidx.core.PlayerData
import androidx.core.AppContext
import androidx.core.updateState
import androidx.core.UiFlags
import androidx.core.GameStateChecks
import androidx.core.Toast2
import androidx.core.FoodListAction
import androidx.core.AppSettings
import androidx.core.FoodListState
import androidx.core.SpecialFood
import androidx.core.upgradeCost
import androidx.core.GameAction

import com.selnonex.pocketfood.R
import com.selnonex.pocketfood.base.viewmodel.BaseViewModel
import com.selnonex.pocketfood.ui.game.viewmodel.GameViewModel

/**
 * 食物列表界面ViewModel
 */
class FoodListViewModel : BaseViewModel() {

    /**
     * The only loading flag is set through forwardLoading, which writes a changed copy of the
     * state.
     */
    val uiState: MutableState<FoodListState> by lazy { mutableStateOf(FoodListState()) }
    /**
     * A snapshot list, so Compose redraws when the ids change.
     */
    val foodIds: SnapshotStateList<Int> by lazy { mutableStateListOf() }

    /**
     * Filled during construction, so getFoodIdList has the full list before any screen reads it.
     */
    init { initFoodIds() }

    fun getUiStateObservable(): State<FoodListState> = uiState

    fun handleAction(action: FoodListAction) {
        // SetState sends its level as the first argument of buyWithCoins, SetValue goes to the
        // diamond purchase, and Place goes to the ad-count path.
        when (action) {
            is FoodListAction.SetState -> buyWithCoins(action.level, action.useType)
            is FoodListAction.SetValue -> buyWithDiamond(action.foodId, action.price)
            is FoodListAction.Place -> increaseItemCount(action.foodId)
        }
    }

    fun initFoodIds() {
        // `until` leaves out 169, giving ids 1 to 168, which is 168 entries.
        val ids = (1 until 169).toList()
        // Clearing first means that calling this again refills the list without duplicates.
        foodIds.clear()
        foodIds.addAll(ids)
    }

    /**
     * Returns the live snapshot list itself, so callers see later changes.
     */
    fun getFoodIdList(): List<Int> = foodIds

    /**
     * A food row's button; [action] is its state: 0 buy with coins, 1 too few coins, 2 rewarded ad,
     * 3 buy with diamonds.
     */
    fun onItemAction(context: Context, action: Int, foodId: Int, extra: Int) =
        FoodItemClick(action, GamePlaceClickHandler(this, context), foodId)()

    /** Pays the food's coin price, which rises with each one bought, then places it. */
    fun buyWithCoins(foodId: Int, useType: Int) {
        // Checked before any spending, so no coins are taken while the board has no free place.
        if (!GameStateChecks.hasFreePlace(GameViewModel.getFoods())) {
            Toast2.show(AppContext.getString(R.string.please_wait_generate_food))
            return
        }
        // The price comes from the food's grade in FoodStore. If spendBalance returns false,
        // nothing is bought or placed.
        if (!PlayerData.spendBalance(upgradeCost(FoodStore.grade(foodId), foodId))) {
            Toast2.show(AppContext.getString(R.string.reset_tooltip))
            return
        }
        // The purchase is recorded only after the balance has been spent.
        FoodStore.buy(foodId)
        forwardSlotUpdate(foodId, useType)
    }

    /**
     * useType tells GameViewModel where the food came from: 2 for diamonds, 3 for the ad path, or
     * the caller's value for coins.
     */
    fun forwardSlotUpdate(level: Int, useType: Int) {
        // 分发到 GameViewModel
        GameViewModel.dispatch(GameAction.GenerateFood(level, true, useType))
        GameEvents.foodChanged()
    }

    /**
     * 更新 uiState 中的加载状态。
     */
    fun forwardLoading(loading: Boolean) = uiState.updateState { copy(isLoading = loading) }

    /**
     * 固定的价格配置列表
     */
    fun getPriceList(): List<SpecialFood> {
        return listOf(
            SpecialFood(1001, 10), SpecialFood(1002, 15), SpecialFood(1003, 20), SpecialFood(1004, 25),
            SpecialFood(1005, 30), SpecialFood(1006, 35), SpecialFood(1007, 40), SpecialFood(1008, 50)
        )
    }

    /**
     * 本地数量加一并刷新对应位置
     */
    fun increaseItemCount(foodId: Int) {
        // When the check on GameViewModel.getFoods() fails, only the wait message is shown, and the
        // count is left unchanged.
        if (!GameStateChecks.hasFreePlace(GameViewModel.getFoods())) {
            Toast2.show(AppContext.getString(R.string.please_wait_generate_food))
            return
        }
        // The stored count is read, increased by one and written back before the food is placed.
        AppSettings.setFoodAdCount(foodId, AppSettings.foodAdCount(foodId) + 1)
        forwardSlotUpdate(foodId, 3)
    }

    /**
     * 使用钻石购买食物，成功后刷新对应位置并更新资产。
     */
    fun buyWithDiamond(foodId: Int, priceType: Int) {
        // The check runs before the request, so a full board makes no network call.
        if (!GameStateChecks.hasFreePlace(GameViewModel.getFoods())) {
            Toast2.show(AppContext.getString(R.string.please_wait_generate_food))
            return
        }
        // On success, loading is cleared, the food is placed with useType 2, and then the assets
        // from the response are applied. On failure, loading is only cleared.
        launch(
            request = { service, path, params -> service.buyFood(path, params).apiResult().data },
            bodyBuilder = { buyFood(priceType) },
            onStart = { forwardLoading(true) },
            onSuccess = { data ->
                forwardLoading(false)
                forwardSlotUpdate(foodId, 2)
                UiFlags.updateAssetsVO(data.assetsVO)
            },
            onFailure = { forwardLoading(false) }
        )
    }
}
