/*
 * Holds the game board's food slots, owned special foods, game and level-up panel states and the
 * spawn level as Compose state, and sends each UI GameAction through dispatch to one handler. At
 * creation it loads the local board only when the save belongs to the current user, then restores
 * the tutorial step. getServerGameData either replaces the board from a decrypted version 1 server
 * save or builds a four-slot starter board. Both paths store the foods and call startSyncGameData,
 * which encrypts the board with the player's level, shop data and balance and uploads it. Board
 * handlers run in viewModelScope coroutines and save foods afterwards, and tutorialStepDone
 * advances the tutorial when the current stage matches the action just taken.
 */
package com.selnonex.pocketfood.ui.game.viewmodel

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.geometry.Offset
import androidx.core.PlayerData
import androidx.core.AppContext
import androidx.core.GameState
import androidx.core.updateState
import androidx.core.foodRequirements
import androidx.core.UiFlags
import androidx.core.GameStateChecks
import androidx.core.UserStore
import androidx.core.Toast2
import androidx.core.AppSettings
import androidx.core.TextCipher
import androidx.core.SpecialFoods
import androidx.core.FoodPlacement
import androidx.core.JsonCodec
import androidx.core.SpecialItem
import androidx.core.RequestCrypto
import androidx.core.LevelUpState
import androidx.core.GameAction
import androidx.core.BoardLevels
import androidx.lifecycle.viewModelScope
import com.selnonex.pocketfood.R
import com.selnonex.pocketfood.base.viewmodel.BaseViewModel
import com.selnonex.pocketfood.config.bean.Food
import com.selnonex.pocketfood.config.bean.sync.GameSyncBean
import com.selnonex.pocketfood.http.bean.game.GameDataBean
import com.selnonex.pocketfood.http.bean.levelup.LevelUpBean
import com.selnonex.pocketfood.http.bean.levelup.LevelUpDoubleBean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch
import org.litepal.LitePal

/**
 * The launch calls that take a request, body, onStart, onSuccess and onFailure are separate from
 * the plain coroutine launches on viewModelScope.
 */
class MGameViewModel : BaseViewModel() {

    /**
     * The board, exposed through currentFoods. Handlers change this list in place instead of
     * replacing it, so the UI sees each change as a snapshot list update.
     */
    internal val foodList by lazy { mutableStateListOf<Food>() }

    /**
     * Replaced as a whole by updateSpecial. checkAndMove reads it so that a special already owned
     * is not made again.
     */
    private val specialList by lazy { mutableStateListOf<SpecialItem>() }

    internal val gameState by lazy { mutableStateOf(GameState()) }

    internal val levelUpState by lazy { mutableStateOf(LevelUpState()) }

    /**
     * Set only by updateLevel. generateFood passes the state object itself to
     * GameStateChecks.placeFood, so placeFood sees later updates too.
     */
    private val level by lazy { mutableStateOf(1) }

    /**
     * Derived from level by updateLevel and passed by state object like level.
     */
    private val levelReward by lazy { mutableStateOf(0) }

    /**
     * initGameData runs first, then the spawn level is taken from the player's current highest
     * level.
     */
    init {
        initGameData()
        updateLevel(PlayerData.level.value)
    }

    fun currentFoods(): List<Food> = foodList

    fun currentGameState(): State<GameState> = gameState

    fun currentLevelReward(): State<Int> = levelReward

    fun currentLevel(): State<Int> = level

    fun currentSpecials(): List<SpecialItem> = specialList

    fun currentLevelUpState(): State<LevelUpState> = levelUpState

    /**
     * This when is the function's result, so it must cover every GameAction case.
     */
    fun dispatch(action: GameAction) = when (action) {
        is GameAction.ChangeRecycleState -> changeRecycleState(action.state)
        is GameAction.ShowUpdateScreen -> updateLevelUpState(action.isShow, action.type)
        is GameAction.RecyclePosition -> updateRecyclePosition(action.position)
        is GameAction.BoxClick -> boxClick(action.index)
        is GameAction.CheckAndMove -> checkAndMove(
            action.index,
            action.offset,
            action.position,
            action.translationX,
            action.translationY
        )

        is GameAction.GenerateFood -> generateFood(
            action.level,
            action.isRandom,
            action.useType,
            action.showToast
        )

        is GameAction.UpdateHighestLevel -> updateLevel(action.level)
        is GameAction.UpdateSpecial -> updateSpecial(action.special)
        GameAction.HandleDragEnd -> handleDragEnd()
        // NextTutorialStep advances the tutorial stage through upgradeLevel, not the player's
        // level.
        GameAction.NextTutorialStep -> upgradeLevel()
        // UploadSave encrypts and uploads the current board.
        GameAction.UploadSave -> startSyncGameData()
        GameAction.DismissLevelUp -> dismissLevelUpDialog()
        is GameAction.ShowOfflineBill -> updateOfflineBill(action.isShow, action.time)
        is GameAction.HandleDragStart -> handleDragStart(action.index)
        // FetchSave may replace the board and restart the tutorial.
        GameAction.FetchSave -> getServerGameData()
        is GameAction.LevelUpReward -> getLevelUpReward(action.level)
        GameAction.LevelUpDoubleReward -> getLevelUpDoubleReward()
        GameAction.ClearLevelUpRetry -> clearLevelUp()
        is GameAction.MergeSpecial -> mergeSpecialAction(action.special)
    }

    /**
     * The request runs in its own coroutine, so callers such as upgradeLevel do not wait for the
     * food to be placed.
     */
    fun generateFood(
        level: Int,
        isRandom: Boolean,
        useType: Int,
        showToast: Boolean
    ) {
        viewModelScope.launch {
            GameStateChecks.placeFood(
                foodList,
                this,
                level,
                isRandom,
                useType,
                levelReward,
                this@MGameViewModel.level,
                showToast
            )
        }
    }

    /**
     * levelReward is computed from the new value of level, so the two assignments must stay in
     * this order.
     */
    fun updateLevel(currentLevel: Int) {
        level.value = BoardLevels.maxSpawnLevel(currentLevel)
        levelReward.value = AppSettings.lowestLevel(level.value)
    }

    fun initGameData() {
        // The local food list loads only when AppSettings.saveOwner() equals UserStore.uid(). Every branch of
        // getServerGameData passes UserStore.uid() to AppSettings.setSaveOwner.
        if (AppSettings.saveOwner() == UserStore.uid()) {
            initFoodList()
        }
        // The step is read before the coroutine starts, so the coroutine applies the value stored
        // at call time.
        val savedStep = AppSettings.tutorialStep()
        viewModelScope.launch {
            gameState.updateState { SetTutorialStepUpdater(savedStep)(it) }
        }
    }

    /**游戏初始化入口,从服务器获取游戏数据,然后初始化界面显示和游戏状态 */
    fun getServerGameData() {
        /**获取服务器游戏数据 */
        launch(
            { api, body, headers -> api.getServerGameData(body, headers) },
            onSuccess = { bean: GameDataBean ->
                // 游戏存档数据存在且不为空
                if (!bean.gameData.isNullOrEmpty()) {
                    // Any exception thrown in this block, whether from decryption, parsing or the
                    // restore itself, reaches onFailure, which resets the board to the starter
                    // foods.
                    runCatching {
                        // 解密存档数据
                        val gameData = TextCipher.decrypt(bean.gameData, RequestCrypto.appKey())
                        val gameSync = JsonCodec.fromJson(
                            gameData,
                            GameSyncBean::class.java
                        )
                        // A save of any version other than 1 is ignored and a new game starts.
                        // startSyncGameData always writes version 1.
                        if (gameSync.version == 1) {
                            // 更新最高关卡
                            PlayerData.setLevel(gameSync.highestLevel)
                            //更新用户的金币总数
                            PlayerData.setBalance(gameSync.totalCoins)
                            // 更新美食列表数据
                            foodList.clear()
                            foodList.addAll(gameSync.content)
                            // Each restored food goes through FoodPlacement.onPlaced, just as
                            // foods loaded locally or created as starters do.
                            foodList.forEach {
                                FoodPlacement.onPlaced(
                                    it,
                                    viewModelScope
                                )
                            }
                            // Stores the restored foods locally, on the main dispatcher.
                            viewModelScope.launch(Dispatchers.Main) {
                                StoreFoodsAction(this@MGameViewModel)()
                            }
                            AppSettings.setSaveOwner(UserStore.uid())
                            // A restored save skips the tutorial. The stored step Int.MAX_VALUE
                            // matches none of the steps tutorialStepDone checks.
                            gameState.updateState { SkipTutorialUpdater(it) }
                            AppSettings.setShopData(gameSync.shopData)
                            AppSettings.setTutorialStep(Int.MAX_VALUE)
                            // The restored board is uploaded again right away.
                            startSyncGameData()
                        } else {
                            AppSettings.setSaveOwner(UserStore.uid())
                            initEmptyGameData()
                        }
                    }.onSuccess {
                        AppSettings.setSaveOwner(UserStore.uid())
                    }.onFailure {
                        // A failed restore still marks the save as the current user's before the
                        // board is reset.
                        AppSettings.setSaveOwner(UserStore.uid())
                        initEmptyGameData()
                    }
                } else {
                    AppSettings.setSaveOwner(UserStore.uid())
                    //设置默认美食
                    initEmptyGameData()
                }
            }
        )
    }

    internal fun initEmptyGameData() {
        viewModelScope.launch {
            // All stored Food rows are removed before the starter board is built, so no earlier
            // board survives.
            LitePal.deleteAll(Food::class.java)
            // 使用循环一次性创建所有食物
            val starterFoods = mutableListOf<Food>()
            // Starter slot ids come from the index, plus 2 when the index is above 1: indexes 0, 1,
            // 2, 3 give slots 0, 1, 4, 5.
            repeat(4) { index ->
                // 根据index计算不同的参数值
                val slotId = index + (if (index > 1) 2 else 0)
                val food = Food(slotId, -1)
                FoodPlacement.onPlaced(food, this)
                starterFoods.add(food)
            }
            // The game settings are reset before the player's level is read back from
            // AppSettings.level().
            AppSettings.resetGame()
            //设置用户等级
            PlayerData.setLevel(AppSettings.level())
            // 直接替换状态列表
            foodList.clear()
            foodList.addAll(starterFoods)
            // 更新游戏状态
            gameState.updateState { StartTutorialUpdater(it) }
            // Step 1 is stored so that initGameData restores the tutorial from its start on the
            // next launch.
            AppSettings.setTutorialStep(1)
            // 存档游戏
            viewModelScope.launch(Dispatchers.Main) {
                // The starter foods are stored locally first, then uploaded.
                StoreFoodsAction(this@MGameViewModel)()
                startSyncGameData()
            }
            // The loading overlay stays for about one second after loading and is then hidden. If
            // the scope is cancelled during the delay, it stays.
            delay(1000L)
            gameState.updateState { HideOverlayUpdater(it) }
        }
    }

    /**
     * 同步游戏数据到服务器
     */
    private fun startSyncGameData() {
        viewModelScope.launch {
            // currentFoods() is copied into a new list, and the 1 is the version that
            // getServerGameData accepts.
            val gameSyncBean = GameSyncBean(
                PlayerData.level.value,
                currentFoods().toMutableList(),
                AppSettings.shopData(),
                1,
                PlayerData.balance.value
            )
            // If serialisation or encryption throws, the error is dropped and nothing is uploaded.
            runCatching {
                val encrypted = TextCipher.encrypt(JsonCodec.toJson(gameSyncBean), RequestCrypto.appKey())
                uploadSave(encrypted)
            }
        }
    }

    fun initFoodList() {
        viewModelScope.launch {
            // The flow emits one list with every stored Food. After FoodListCollector handles it,
            // each food now in foodList goes through FoodPlacement.onPlaced.
            flow {
                emit(LitePal.findAll(Food::class.java))
            }.collect { foods ->
                FoodListCollector(this@MGameViewModel).emit(foods)
                foodList.forEach {
                    FoodPlacement.onPlaced(
                        it,
                        this
                    )
                }
            }
        }
    }

    /** 提交游戏数据的保存到接口 */
    private fun uploadSave(save: String?) {
        /** 提交服务器 */
        launch(
            SyncGameDataRequest(),
            SyncGameDataBody(save.orEmpty()),
            onSuccess = SyncGameDataEmptyCoroutine(),
            onFailure = SyncGameDataFailureCoroutine(),
        )
    }

    /**
     * In this class it is called from mergeSpecialAction with a special's id and isSpecial true,
     * so the AppSettings.rewardedLevel() bound applies to special ids as well.
     */
    internal fun checkUnlockLevel(level: Int, isSpecial: Boolean) {
        val rewardedLevel = AppSettings.rewardedLevel()
        // Only a merged level above AppSettings.rewardedLevel() updates levelUpState. Equal or lower levels leave it
        // unchanged.
        if (level > rewardedLevel) {
            levelUpState.updateState { ShowLevelUpUpdater(level, isSpecial)(it) }
        }
    }

    /**
     * The slot is appended in the caller's scope, at the end of the list. The caller picks the
     * slotId.
     */
    internal fun addEmptySlot(scope: CoroutineScope, slotId: Int) {
        scope.launch {
            val food = Food(slotId, -1)
            FoodPlacement.onPlaced(food, this)
            foodList.add(food)
        }
    }

    fun updateRecyclePosition(position: Offset) {
        gameState.updateState { SetRecyclePositionUpdate(position)(it) }
    }

    fun updateLevelUpState(isShow: Boolean, level: Int) {
        levelUpState.updateState { SetLevelUpShownUpdater(isShow, level)(it) }
    }

    fun dismissLevelUpDialog() {
        levelUpState.updateState { HideLevelUpUpdate(it) }
    }

    fun boxClick(index: Int) {
        // Order: the box is tapped, tutorial steps 4 and 6 may advance, then the board is saved.
        viewModelScope.launch {
            GameStateChecks.tapBox(
                foodList,
                index,
                this
            )
            tutorialStepDone(4, 6)
            GameStateChecks.saveFoods(
                currentFoods()
            )
        }
    }

    fun checkAndMove(
        index: Int,
        offset: Offset,
        position: Offset,
        translationX: MutableState<Float>,
        translationY: MutableState<Float>,
    ) {
        viewModelScope.launch {
            // dropFood returns a recycle state or null. The lambda runs on a merge with the merged
            // level and whether it is a new highest level.
            val recycled = GameStateChecks.dropFood(
                foodList,
                index,
                offset,
                position,
                currentGameState().value.recyclePosition,
                translationX,
                translationY,
                this
            ) { mergedLevel, isNewHighest ->
                // A new highest level may grow the board and show the level-up panel; the board
                // grows in its own coroutine, so the GameStateChecks.saveFoods call below does not wait for it.
                if (isNewHighest) {
                    PlayerData.setLevel(mergedLevel)
                    // The board resize runs as a child of this coroutine, so the resize is not
                    // finished when the board is saved below.
                    launch { ChangeFoodListSizeCoroutine(mergedLevel, this@MGameViewModel)(this) }
                }
                // At stage 7 a merge advances the tutorial. At any other stage nothing happens.
                tutorialStepDone(7)
                // A merge may complete the set of a special food that is unlocked and not owned yet.
                foodRequirements().withIndex().filter { (id, levels) ->
                    GameStateChecks.isSpecial(id) && levels.last() <= PlayerData.level.value && specialList.none { it.id == id } &&
                        levels.all { type -> foodList.any { it.type == type && !GameStateChecks.isInBox(it) } }
                }.forEach { dispatch(GameAction.MergeSpecial(SpecialItem(it.index))) }
            }
            // A null result leaves the recycle state as it was.
            if (recycled != null) changeRecycleState(recycled)
            GameStateChecks.saveFoods(currentFoods())
        }
    }

    fun updateSpecial(specials: List<SpecialItem>) {
        viewModelScope.launch {
            specialList.clear()
            specialList.addAll(specials)
            // The ids pass as a set, so duplicate specials count once toward the multiplier
            // bonuses.
            PlayerData.applyMultiplierBonuses(specials.map { it.id }.toSet())
        }
    }

    fun changeRecycleState(recycleState: Int?) {
        gameState.updateState { SetRecycleState(recycleState)(it) }
    }

    fun handleDragEnd() {
        viewModelScope.launch {
            // 清除拖动状态
            gameState.updateState { ClearDraggedTypeUpdater(it) }
        }
    }

    fun handleDragStart(index: Int) {
        viewModelScope.launch {
            val type = foodList[index].type
            // A type of 0 or below, such as the -1 given to new slots, leaves the dragged type
            // unset.
            if (type > 0) {
                gameState.updateState { SetDraggedTypeUpdater(type)(it) }
            }
        }
    }

    fun updateOfflineBill(isShow: Boolean, offlineMs: Long) {
        gameState.updateState { SetOfflineBillUpdater(isShow, offlineMs)(it) }
    }

    /**
     * On failure with code -100 or 502 the retry dialog (type 1) shows with the code; other
     * failures only clear the loading flag.
     */
    fun getLevelUpReward(level: Int) {
        launch(
            GetLevelUpRewardRequest(),
            LevelUpRewardBody(level),
            onStart = { levelUpState.updateState { SetLoadingState(it) } },
            onSuccess = { bean: LevelUpBean ->
                levelUpState.updateState { ApplyLevelUpState(bean)(it) }
                AppSettings.setRewardedLevel(bean.level)
                UiFlags.updateAssetsVO(bean.assetsVO)
            },
            onFailure = { error ->
                if (error.code == -100 || error.code == 502) {
                    // 请求失败，显示重试
                    levelUpState.updateState { ApplyErrorState(error)(it) }
                } else {
                    // Only the loading flag is cleared. No retry state is set.
                    levelUpState.updateState { state -> state.copy(isLoading = false) }
                }
            }
        )
    }

    fun upgradeLevel() {
        // Example: stage 2 becomes 3, and since 3 is a food step, a level 1 food with use type 4
        // is placed after 1.5 seconds and the stage then moves to 4.
        val next = (gameState.value).stage + 1
        gameState.updateState { SetTutorialStepUpdater(next)(it) }
        // The stored step is read back from the updated state, so AppSettings always holds the
        // same stage as gameState.
        AppSettings.setTutorialStep((gameState.value).stage)
        // At steps 3 and 5 the tutorial's food arrives, in a box.
        if (next == 3 || next == 5) {
            viewModelScope.launch {
                delay(1500L)
                generateFood(1, false, 4, false)
                // If the tutorial is no longer active or the stage has changed during the delay,
                // this call does nothing.
                tutorialStepDone(3, 5)
            }
        }
    }

    fun getLevelUpDoubleReward() {
        // Without a reward from an earlier getLevelUpReward, no request is made.
        val levelUpBean = levelUpState.value.levelUpBean ?: return
        launch(
            GetLevelUpDoubleRewardRequest(),
            DoubleRewardBody(levelUpBean),
            onStart = { levelUpState.updateState { SetLoadingState(it) } },
            onSuccess = { doubleBean: LevelUpDoubleBean ->
                levelUpState.updateState { ApplyDoubleRewardState(this@MGameViewModel, doubleBean)(it) }
                UiFlags.updateAssetsVO(doubleBean.assetsVO)
                Toast2.show(AppContext.getString(R.string.reward_double))
            },
            onFailure = { error ->
                if (error.code == -100 || error.code == 502) {
                    // 请求失败，显示重试
                    levelUpState.updateState { ApplyDoubleErrorState(error)(it) }
                } else {
                    // Errors other than -100 and 502 only clear the loading flag.
                    levelUpState.updateState { state -> state.copy(isLoading = false) }
                }
            })
    }

    fun clearLevelUp() {
        // Closes the retry dialog; the reward stays for the double request.
        levelUpState.updateState { ClearRetryUpdater(it) }
    }

    /** The tutorial's board steps end with what they point at: a box opened (4, 6), a merge (7). */
    private fun tutorialStepDone(vararg steps: Int) {
        // The stage advances only while the tutorial is active and the stage is one of the given
        // steps. For example, tutorialStepDone(4, 6) at stage 6 moves to 7, and at stage 5 it does
        // nothing.
        val state = gameState.value
        if (state.isActive && state.stage in steps) upgradeLevel()
    }

    fun mergeSpecialAction(special: SpecialItem) {
        viewModelScope.launch {
            SpecialFoods.make(
                foodList,
                this,
                special
            )
            // Once made, its panel shows, after a level-up panel of the same merge has closed and
            // left the screen (the panel's content is then composed anew).
            if (foodList.any { it.type == special.id }) {
                if (levelUpState.value.isShow) {
                    // Suspends until the level-up panel is hidden, then waits one more second
                    // before showing the special's panel.
                    snapshotFlow { levelUpState.value.isShow }.first { !it }
                    delay(1000L)
                }
                checkUnlockLevel(special.id, true)
            }
        }
    }
}
