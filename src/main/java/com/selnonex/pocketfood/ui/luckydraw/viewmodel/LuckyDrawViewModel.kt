/*
 * Keeps the lucky-draw screen's state in three Compose states: the draw info, the UI flags
 * (loading, spin result, item, pending, dialog, error code) and a countdown. The screen sends
 * LuckyDrawAction values to dispatch, which routes each one to a load, a reward request, a flag
 * setter or a 20-second countdown. A reward request clears pending when it starts. Success records
 * the spin result, the item and the new todayNum, and pushes assets and props into UiFlags. The
 * countdown puts pending back to true when it finishes or when reset cancels it.
 */
package com.selnonex.pocketfood.ui.luckydraw.viewmodel

import android.os.CountDownTimer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.core.CountdownState
import androidx.core.LuckyDrawAction
import androidx.core.LuckyDrawUiState
import androidx.core.UiFlags
import androidx.core.updateState
import com.selnonex.pocketfood.base.viewmodel.BaseViewModel
import com.selnonex.pocketfood.http.bean.luckydraw.LuckyDrawBean
import com.selnonex.pocketfood.http.bean.luckydraw.LuckyDrawRewardBean

class LuckyDrawViewModel : BaseViewModel() {

    val countdownState: MutableState<CountdownState> by lazy { mutableStateOf(CountdownState()) }
    fun observeCountdown(): State<CountdownState> = countdownState

    val drawInfoState: MutableState<LuckyDrawBean> by lazy { mutableStateOf(LuckyDrawBean()) }
    fun observeDrawInfo(): State<LuckyDrawBean> = drawInfoState

    val uiState: MutableState<LuckyDrawUiState> by lazy { mutableStateOf(LuckyDrawUiState()) }
    fun observeUiState(): State<LuckyDrawUiState> = uiState

    /**
     * At most one timer is kept; startCountdown and reset each cancel the previous one before
     * dropping it.
     */
    private var timer: CountDownTimer? = null

    fun dispatch(action: LuckyDrawAction) {
        when (action) {
            is LuckyDrawAction.Refresh -> loadLuckyDrawInfo()
            is LuckyDrawAction.RequestReward -> requestReward(action.todayNum)
            is LuckyDrawAction.SpinResult -> setSpinResult(action.spinResult, action.itemId)
            is LuckyDrawAction.SetPending -> setPending(action.pending)
            is LuckyDrawAction.ShowDialog -> setShowDialog(action.show)
            is LuckyDrawAction.StartCountdown -> startCountdown(20)
        }
    }

    /**
     * On failure only loading is cleared, so drawInfoState keeps whatever value it last held.
     */
    fun loadLuckyDrawInfo() {
        launch<LuckyDrawBean>(
            request = { api, _, params -> api.getLuckyDrawInfo(params).apiResult().data },
            onStart = { setLoading(true) },
            onSuccess = {
                drawInfoState.value = it
                setLoading(false)
            },
            onFailure = { setLoading(false) }
        )
    }

    /**
     * Receives todayNum from dispatch and passes it to reward(id) to build the request body.
     */
    fun requestReward(id: Int) {
        launch<LuckyDrawRewardBean>(
            request = { api, url, params ->
                api.getLuckyDrawReward(url, params).apiResult().data
            },
            bodyBuilder = { reward(id) },
            onStart = {
                setLoading(true)
                setPending(false)
            },
            onSuccess = { reward ->
                uiState.updateState { it.copy(loading = false, spinResult = true, itemId = reward.itemId) }
                drawInfoState.updateState { it.copy(todayNum = reward.todayNum) }
                UiFlags.updateAssetsVO(reward.assetsVO)
                UiFlags.updateProps(reward.propVO)
            },
            onFailure = { error ->
                // Codes -100 and 502 are reported through the dialog instead of only stopping the loading state
                if (error.code == -100 || error.code == 502) {
                    // Restores pending, which onStart cleared, and stores the code for the dialog
                    // to show.
                    uiState.updateState {
                        it.copy(loading = false, showDialog = true, code = error.code, pending = true)
                    }
                } else {
                    // Any other error code only ends loading, so pending stays false.
                    setLoading(false)
                }
            }
        )
    }

    fun startCountdown(seconds: Int) {
        countdownState.updateState { it.copy(running = true) }
        timer?.cancel()
        timer = null
        // Ticks once per second over seconds * 1000 ms, for example 20,000 ms for the value
        // dispatch sends.
        timer = object : CountDownTimer(seconds * 1000L, 1000L) {
            override fun onTick(millisUntilFinished: Long) {
                countdownState.updateState {
                    // Integer division truncates, so adding 1 rounds up: 19,998 ms left shows 20
                    // and 400 ms left shows 1.
                    it.copy(seconds = (millisUntilFinished / 1000).toInt() + 1)
                }
            }

            override fun onFinish() {
                countdownState.updateState { it.copy(running = false) }
                // Natural completion ends in the same pending state that reset produces.
                setPending(true)
                timer?.cancel()
                timer = null
            }
        }.also { it.start() }
    }

    fun setLoading(flag: Boolean) {
        uiState.updateState { it.copy(loading = flag) }
    }

    fun setSpinResult(flag: Boolean, itemId: Int) {
        uiState.updateState { it.copy(spinResult = flag, itemId = itemId) }
    }

    fun setPending(flag: Boolean) {
        uiState.updateState { it.copy(pending = flag) }
    }

    fun setShowDialog(flag: Boolean) {
        uiState.updateState { it.copy(showDialog = flag) }
    }

    /**
     * Stops the countdown early without touching the seconds value, so the last shown number stays
     * in the state.
     */
    fun reset() {
        timer?.cancel()
        timer = null
        countdownState.updateState { it.copy(running = false) }
        setPending(true)
    }
}
