/*
 * Holds the activation screen's state as Compose state and runs two requests through the base
 * class's launch: one loads the activation requirements and one activates the user. onAction sends
 * each screen action to one of these. Both requests set loading when they start and clear it on
 * failure.
 */
package com.selnonex.pocketfood.ui.activation.viewmodel

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.core.ActionEvent
import androidx.core.ActivationAction
import androidx.core.ActivationState
import androidx.core.AppContext
import androidx.core.AppState
import androidx.core.ResultEvent
import androidx.core.Toast2
import androidx.core.UserStore
import androidx.core.updateState
import com.selnonex.pocketfood.R
import com.selnonex.pocketfood.base.viewmodel.BaseViewModel

class ActivationViewModel : BaseViewModel() {

    /**
     * Created lazily on first access and exposed read-only through state, so only this class
     * changes it.
     */
    private val stateHolder: MutableState<ActivationState> by lazy { mutableStateOf(ActivationState()) }

    val state: State<ActivationState>
        get() = stateHolder

    fun onAction(action: ActivationAction) {
        when (action) {
            is ActivationAction.Info -> getActivationInfo()
            is ActivationAction.Activate -> activationUser()
        }
    }

    /**
     * On success, the loaded info and the computed isReady flag replace the state's info in a
     * single update.
     */
    fun getActivationInfo() {
        launch(
            request = { api, _, params ->
                api.activationInfo(params).apiResult().data
            },
            onStart = { setLoading(true) },
            onSuccess = { info ->
                stateHolder.updateState {
                    // Ready needs the login (where it is required) and enough big-turntable count.
                    // With a requirement of 3, a count of 3 is ready and 2 is not.
                    copy(
                        isLoading = false,
                        info = info,
                        isReady = (!info.requireLogin || info.currentIsLogin) && info.currentBigTurntable >= info.requireBigTurntable
                    )
                }
            },
            onFailure = { setLoading(false) }
        )
    }

    /**
     * On success the returned user info is saved first, then activated is set, a toast is shown
     * and a Result event is posted to AppState.
     */
    fun activationUser() {
        launch(
            request = { api, _, params ->
                api.activate(params).apiResult().data
            },
            onStart = { setLoading(true) },
            onSuccess = { bean ->
                UserStore.saveUserInfo(bean.userInfo)
                stateHolder.updateState { copy(isLoading = false, activated = true) }
                Toast2.show(AppContext.getString(R.string.food_activation_success))
                // 激活成功后发送事件
                AppState.post(ActionEvent.Result(ResultEvent(false)))
            },
            onFailure = { setLoading(false) }
        )
    }

    /**
     * Changes only isLoading, so info, isReady and activated keep their previous values.
     */
    private fun setLoading(loading: Boolean) {
        stateHolder.updateState { copy(isLoading = loading) }
    }
}
