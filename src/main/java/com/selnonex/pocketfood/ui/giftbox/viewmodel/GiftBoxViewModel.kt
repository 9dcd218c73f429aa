/*
 * Holds the gift box screen state and the countdown text, and routes screen actions through
 * dispatch. Refresh and open both call the network through the base launch helper, and both store
 * the returned remainTime. From that they derive canOpen, then start or stop a CountDownTimer and
 * report availability to MainViewModel. The state update must come before changeCanOpen and
 * SetGiftAvailable, because both read uiState.value afterwards.
 */
package com.selnonex.pocketfood.ui.giftbox.viewmodel

import android.os.CountDownTimer
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.core.formatDuration
import androidx.core.MainAction
import androidx.core.UiFlags
import androidx.core.GiftBoxAction
import androidx.core.GiftBoxUiState
import androidx.core.GlobalAction
import androidx.core.GlobalViewModel
import androidx.core.updateState
import androidx.lifecycle.viewModelScope
import com.selnonex.pocketfood.base.viewmodel.BaseViewModel
import com.selnonex.pocketfood.ui.main.viewmodel.MainViewModel
import kotlinx.coroutines.launch

class GiftBoxViewModel: BaseViewModel() {
    private val _uiState = mutableStateOf(GiftBoxUiState())
    val uiState: State<GiftBoxUiState> get() = _uiState
    private val _countdownText = mutableStateOf("")
    val countdownText: State<String> get() = _countdownText
    /**
     * Only one timer reference is held here; changeCanOpen and cancelCountdown are the only places
     * that replace or clear it.
     */
    private var countDownTimer: CountDownTimer? = null



    /**
     * ShowRetryDialog goes to setLoading, which sets the showRetryDialog flag.
     */
    fun dispatch(action: GiftBoxAction) {
        when (action) {
            is GiftBoxAction.Refresh -> getGiftBoxState(action.model)
            is GiftBoxAction.Open -> openGiftBox(action.model)
            is GiftBoxAction.SetOpening -> setOpening(action.opening)
            is GiftBoxAction.ShowRetryDialog -> setLoading(action.show)
            is GiftBoxAction.CancelCountdown -> cancelCountdown()
        }
    }

    private fun setCountdownText(time: String) {
        _countdownText.value = time
    }

    private fun setOpening(isOpening: Boolean) = _uiState.updateState { copy(isOpening = isOpening)}

    fun setLoading(isLoading: Boolean) = _uiState.updateState { copy(showRetryDialog = isLoading)}

    /**
     * onStart marks isOpening, and both outcomes clear it. canOpen is true only when remainTime <=
     * 0; for example, 0 gives true and 3000 gives false, which then starts a three-second
     * countdown.
     */
    fun getGiftBoxState(mainViewModel: MainViewModel) {
        launch(
            request = { api, _, params -> api.giftBoxState(params).apiResult().data },
            onStart = { setOpening(true) },
            onSuccess = {
                _uiState.updateState { _ -> copy(
                    remainTime = it.remainTime,
                    canOpen = !(it.remainTime > 0L),
                    isOpening = false
                ) }
                changeCanOpen(uiState.value.canOpen, mainViewModel)
                mainViewModel.dispatch(MainAction.SetGiftAvailable(uiState.value.canOpen))
            },
            onFailure = { setOpening(false) }
        )
    }

    /**
     * Starts a timer only when the box is closed and time remains. Any other combination cancels
     * the current timer, if there is one.
     */
    private fun changeCanOpen(canOpen: Boolean, mainViewModel: MainViewModel) {
        viewModelScope.launch {
            if (!canOpen && uiState.value.remainTime > 0L) {
                // 不可打开状态下显示倒计时
                countDownTimer = null
                // Counts down from uiState.value.remainTime milliseconds in one-second ticks, so 5000
                // gives about five updates; when it ends, the box may be opened, the menu badge
                // shows it, and changeCanOpen(true) takes the else branch and drops the timer.
                countDownTimer = object : CountDownTimer(uiState.value.remainTime, 1_000L) {
                    override fun onTick(remainTime: Long) {
                        // remainTime here is the milliseconds left until the finish, as given by
                        // CountDownTimer.
                        setCountdownText(formatDuration(remainTime))
                    }
                    override fun onFinish() {
                        // Zeroing remainTime keeps the state consistent with canOpen = true, so
                        // the recursive changeCanOpen call cannot start a new timer.
                        _uiState.updateState { copy(remainTime = 0L, canOpen = true) }
                        mainViewModel.dispatch(MainAction.SetGiftAvailable(true))
                        changeCanOpen(true, mainViewModel)
                    }

                }.start()
            } else {
                // This branch is reached after a refresh or open that returns no remaining time.
                countDownTimer?.cancel()
                countDownTimer= null
            }
        }
    }

    /**
     * This only stops the timer; countdownText keeps the last formatted value.
     */
    fun cancelCountdown() {
        countDownTimer?.cancel()
        countDownTimer = null
    }
    /**
     * On success this applies the same state update as a refresh. It then stores the returned
     * assets and shows the reward through GlobalViewModel before reporting availability to
     * MainViewModel.
     */
    fun openGiftBox(mainViewModel: MainViewModel) {
        launch(
            request = { api, _, params -> api.openGiftBox(params).apiResult().data },
            onStart = { setOpening(true) },
            onSuccess = { data ->
                _uiState.updateState { copy(
                    remainTime = data.remainTime,
                    canOpen = !(data.remainTime > 0L),
                    isOpening = false
                ) }
                changeCanOpen(_uiState.value.canOpen, mainViewModel)
                UiFlags.updateAssetsVO(data.assetsVO)
                GlobalViewModel.dispatch(
                    GlobalAction.ShowReward(1, data.reward)
                )
                mainViewModel.dispatch(MainAction.SetGiftAvailable(uiState.value.canOpen))
            },
            onFailure = {
                // 特定错误码时进入加载状态并记录错误码
                if (it.code == -100 || it.code == 502) {
                    _uiState.updateState { _ -> copy(isOpening = false, showRetryDialog = true, errorCode = it.code) }
                } else {
                    // Other failure codes only clear isOpening, so showRetryDialog and errorCode
                    // keep their previous values.
                    setOpening(false)
                }
            }
        )
    }

}
