/*
 * Manages the login screen's state. handleAction routes LoginState events either to a loading-flag
 * update or to login, which sends a googleLogin request through BaseViewModel's launch helper. On
 * success the user info is stored and the Compose-observed state is marked successful.
 */
package com.selnonex.pocketfood.ui.user.viewmodel

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.core.updateState
import androidx.core.LoginState
import androidx.core.UserStore
import androidx.core.GlobalAction
import androidx.core.LoginUiState
import androidx.core.GlobalViewModel

import com.selnonex.pocketfood.base.viewmodel.BaseViewModel
import com.selnonex.pocketfood.http.bean.login.LoginBean

class UserViewModel : BaseViewModel() {

    /**
     * Created lazily. Only this class writes it, while the UI reads the same object through state.
     */
    private val mutableState: MutableState<LoginUiState> by lazy { mutableStateOf(LoginUiState()) }
    val state: State<LoginUiState>
        get() = mutableState

    fun handleAction(action: LoginState) {
        when (action) {
            is LoginState.LoadingState -> setLoading(action.isLoading)
            is LoginState.LoggedInState -> {
                login(
                    action.name, action.photoUrl, action.email,
                    action.idToken, action.id, action.type
                )
            }
        }
    }

    fun login(
        name: String,
        photoUrl: String,
        email: String,
        idToken: String,
        id: String,
        type: Int
    ) {
        // onStart raises loading. Success saves the user info, clears loading, sets loginSuccess,
        // then dispatches SignInAndBind with the global popup url, which is null when no popup is
        // set. Failure only clears loading.
        launch<LoginBean>(
            request = { api, url, params -> api.googleLogin(url, params).apiResult().data },
            bodyBuilder = { googleLogin(name, idToken, id, photoUrl, email, type) },
            onStart = { setLoading(true) },
            onSuccess = {
                val userInfo = it.userInfo
                UserStore.saveUserInfo(userInfo, true)

                mutableState.updateState { copy(loading = false, loginSuccess = true) }
                GlobalViewModel.dispatch(GlobalAction.SignInAndBind(GlobalViewModel.state().value.popup?.url))
            },
            onFailure = { setLoading(false) },
        )
    }

    private fun setLoading(loading: Boolean) {
        mutableState.updateState {
            copy(loading = loading)
        }
    }
}
