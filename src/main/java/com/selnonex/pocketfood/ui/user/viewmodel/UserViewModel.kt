package com.selnonex.pocketfood.ui.user.viewmodel

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.core.updateState
import androidx.core.fb1
import androidx.core.UserStore
import androidx.core.GlobalAction
import androidx.core.nb1
import androidx.core.GlobalViewModel

import com.selnonex.pocketfood.base.viewmodel.BaseViewModel
import com.selnonex.pocketfood.http.bean.login.LoginBean

class UserViewModel : BaseViewModel() {

    /**
     * Created on first access; callers only see the read-only `state` view below.
     */
    private val mutableState: MutableState<nb1> by lazy { mutableStateOf(nb1()) }
    val state: State<nb1>
        get() = mutableState

    fun handleAction(action: fb1) {
        when (action) {
            is fb1.a -> setLoading(action.a())
            is fb1.b -> {
                // The getters map to login's parameters in this order: a, b, e, d, c, f.
                login(
                    action.a(), action.b(), action.e(),
                    action.d(), action.c(), action.f()
                )
            }
        }
    }

    fun login(
        checkFlag1: String,
        checkFlag2: String,
        checkFlag3: String,
        androidId: String,
        appId: String,
        type: Int
    ) {
        // Loading turns on before the request and is cleared only on error; success makes its own
        // state update instead.
        launch<LoginBean>(
            method = { api, url, params -> api.googleLogin(url, params).apiResult().data },
            clone = { googleLogin(checkFlag1, androidId, appId, checkFlag2, checkFlag3, type) },
            onStart = { setLoading(true) },
            onSuccess = {
                val userInfo = it.userInfo
                UserStore.saveUserInfo(userInfo, true)

                mutableState.updateState { a(false, true) }
                GlobalViewModel.dispatch(GlobalAction.SignInAndBind(GlobalViewModel.state().value.popup?.url))
            },
            onError = { setLoading(false) },
        )
    }

    private fun setLoading(loading: Boolean) {
        mutableState.updateState {
            a(loading)
        }
    }
}
