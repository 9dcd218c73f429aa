/*
 * Holds the publicity status for a Compose screen, loads it from the server, handles purchases and
 * runs a countdown of the remaining publicity time. Refresh and Buy both go through launch. On
 * success each writes the response into publicityState, passes publicityLeftTime to PlayerData and
 * then calls startCountDown. startCountDown rebuilds the CountDownTimer from publicityLeftTime
 * minus PlayerData.getPlayTimeMs(), and the timer feeds leftTimeState. The UI reads uiState and
 * leftTime, while stopCountDown cancels a timer that would otherwise restart itself from onFinish
 * while time remains.
 */
package com.selnonex.pocketfood.ui.publicity.viewmodel

import android.os.CountDownTimer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.core.PublicityState
import androidx.core.PlayerData
import androidx.core.AppContext
import androidx.core.UiFlags
import androidx.core.Toast2
import androidx.core.AppSettings
import androidx.core.updateState
import androidx.core.GameAction
import androidx.core.PublicityAction

import com.selnonex.pocketfood.base.viewmodel.BaseViewModel
import com.selnonex.pocketfood.ui.game.viewmodel.GameViewModel
import com.selnonex.pocketfood.R

class PublicityViewModel : BaseViewModel() {

    /**
     * Only one timer is kept at a time, because startCountDown cancels the previous one before
     * assigning a new one.
     */
    var countDownTimer: CountDownTimer? = null

    private val publicityState: MutableState<PublicityState> by lazy {
        mutableStateOf(PublicityState())
    }

    /**
     * Milliseconds until the current timer finishes. It is 0 before any timer has ticked and is
     * reset to 0 when a timer finishes.
     */
    private val leftTimeState: MutableState<Long> by lazy {
        mutableStateOf(0)
    }


    /**
     * Seeds userOpenTimes from AppSettings.publicityTimes() before any request returns.
     */
    init {
        publicityState.updateState {
            copy(userOpenTimes = AppSettings.publicityTimes())
        }
    }

    fun onAction(action: PublicityAction) {
        when (action) {
            is PublicityAction.Refresh -> getPublicityState()
            is PublicityAction.Buy -> buyPublicity(action.id)
            is PublicityAction.StopCountdown -> stopCountDown()
        }
    }

    /**
     * setLoading(true) runs first. On failure only isLoading is cleared, so the other fields keep
     * their previous values.
     */
    fun getPublicityState() {
        launch(
            request = { api, _, params -> api.publicityState(params).apiResult().data },
            onStart = { setLoading(true) },
            onSuccess = { data ->
                publicityState.updateState {
                    // hasPurchased is the negation of data.isFree. proTimes is also saved to
                    // AppSettings so the next init seeds userOpenTimes from it.
                    copy(
                        isLoading = false,
                        diamond = data.diamond,
                        hasPurchased = !data.isFree,
                        publicityLeftTime = data.publicityLeftTime,
                        maxNum = data.maxNum,
                        currentNum = data.currentNum,
                        userOpenTimes = data.proTimes,
                    )
                }
                AppSettings.setPublicityTimes(data.proTimes)
                PlayerData.startDoubleRewardCountdown(data.publicityLeftTime)
                startCountDown()
            },
            onFailure = { setLoading(false) }
        )
    }

    /**
     * The request body uses currentNum from the last successful refresh or purchase, or the
     * default PublicityState value if neither has succeeded yet.
     */
    fun buyPublicity(id: Int) {
        launch(
            request = { api, body, params -> api.buyPublicity(body, params).apiResult().data },
            bodyBuilder = { buyPublicity(publicityState.value.currentNum, id) },
            onStart = { setLoading(true) },
            onSuccess = { data ->
                if (id == 1) {
                    // For id 1, hasPurchased and userOpenTimes stay as they were and no assets are
                    // passed to UiFlags.
                    publicityState.updateState {
                        copy(
                            isLoading = false,
                            diamond = data.diamond,
                            publicityLeftTime = data.publicityLeftTime,
                            currentNum = data.currentNum,
                        )
                    }
                } else {
                    // For any other id, purchase state and left time change and assets go to
                    // UiFlags.updateAssetsVO; diamond and currentNum keep their old values.
                    publicityState.updateState {
                        copy(
                            isLoading = false,
                            hasPurchased = !data.isFree,
                            publicityLeftTime = data.publicityLeftTime,
                        )
                    }
                    UiFlags.updateAssetsVO(data.assetsVO)
                }
                Toast2.show(AppContext.getString(R.string.publicity_bought))
                // The tutorial's step 11 asks for this purchase: it moves on to step 12.
                if (GameViewModel.getGameState().value.stage == 11) GameViewModel.dispatch(GameAction.NextTutorialStep)
                PlayerData.startDoubleRewardCountdown(data.publicityLeftTime)
                startCountDown()
            },
            onFailure = { setLoading(false) }
        )
    }

    // --- 以下为辅助函数和状态暴露 ---

    private fun startCountDown() {
        // A timer runs only while publicityLeftTime is ahead of PlayerData.getPlayTimeMs(). The gap is the timer length in ms,
        // ticking every 1000 ms, so a 90_000 gap gives about 90 ticks.
        if (publicityState.value.publicityLeftTime > PlayerData.getPlayTimeMs()) {
            // Cancelling first keeps two timers from writing leftTimeState at once.
            countDownTimer?.cancel()
            countDownTimer = null
            countDownTimer = object : CountDownTimer(publicityState.value.publicityLeftTime - PlayerData.getPlayTimeMs(), 1000) {
                override fun onTick(millisUntilFinished: Long) {
                    leftTimeState.value = millisUntilFinished
                }

                override fun onFinish() {
                    // The value drops to 0 before the re-check below, so the UI shows zero for at
                    // least that moment even if a new timer starts.
                    leftTimeState.value = 0
                    // Check again after finishing: a new timer starts only if publicityLeftTime is still ahead
                    // of PlayerData.getPlayTimeMs(), otherwise the timer is cleared.
                    startCountDown()
                }
            }.start()
        } else {
            // leftTimeState is not reset here and keeps whatever value it last held.
            countDownTimer?.cancel()
            countDownTimer = null
        }
    }

    /**
     * leftTimeState keeps its last tick value after this. A later refresh or purchase starts a
     * fresh timer through startCountDown.
     */
    fun stopCountDown() {
        countDownTimer?.cancel()
        countDownTimer = null
    }

    /**
     * Used as onStart and onFailure for both requests, and it changes only isLoading.
     */
    private fun setLoading(isLoading: Boolean) {
        publicityState.updateState {
            copy(isLoading = isLoading)
        }
    }

    // 为 UI 提供只读状态
    val uiState: State<PublicityState> get() = publicityState
    /**
     * Both getters return the same MutableState objects, typed as State so callers cannot assign
     * to them.
     */
    val leftTime: State<Long> get() = leftTimeState
}
