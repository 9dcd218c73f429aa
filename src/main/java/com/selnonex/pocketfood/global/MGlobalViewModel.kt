package com.selnonex.pocketfood.global

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.core.PlayerData
import androidx.core.updateState
import androidx.core.UiFlags
import androidx.core.gd
import androidx.core.AppUiState
import androidx.core.UserStore
import androidx.core.j2
import androidx.core.j31
import androidx.core.AppSettings
import androidx.core.mv
import androidx.core.SignInError
import androidx.core.p80
import androidx.core.qv
import androidx.core.RegionPolicy
import androidx.core.GameAction
import androidx.core.ya1
import androidx.core.LocaleHelper
import com.selnonex.pocketfood.base.viewmodel.BaseViewModel
import com.selnonex.pocketfood.ui.game.viewmodel.GameViewModel

class MGlobalViewModel : BaseViewModel() {
    /**
     * Each mask below is 511 with a bit cleared per slot the call fills. 447 = 511 − 64 clears the
     * seventh slot, where value goes, and 502 = 511 − 1 − 8 clears the first and fourth.
     */
    private val authState: MutableState<qv> by lazy {
        mutableStateOf(qv(false, 0, null, null, null, null, false, null, null, 511, null))
    }
    private val toastState by lazy { mutableStateOf<j31?>(null) }

    fun clearToast() {
        toastState.value = null
    }

    fun dispatchAction(action: mv) {
        when (action) {
            is mv.a -> setDialog(action.a())
            is mv.j -> setPopup(action.a())
            is mv.m -> setProgress(action.c(), action.a(), action.b())
            is mv.k -> setLoadingState(action.a())
            is mv.e -> setError(action.a())
            is mv.n -> setUpdateInfo(action.a())
            is mv.b -> authDeviceIfNeeded()
            is mv.c -> {
                // The popup is cleared first so it is gone before the new request starts.
                setPopup(null)
                authDeviceIfNeeded(action.a())
            }
            is mv.d -> bindWebAndGame(action.a())
            is mv.l -> logout()
            is mv.f -> resetState()
            is mv.g -> clearToast()
            is mv.i -> internalAdsClickEvent(action.a(), action.b())
            is mv.h -> getOpenAd()
        }
    }

    fun getAuthState(): State<qv> = authState

    fun getOpenAd() {
        launch(
            queryMode = false,
            resolve = { api, _, params ->
                api.openAd(params).apiResult().data
            },
            onSuccess = { bean ->
                authState.updateState { qv.b(it, false, 0, null, null, null, null, false, null, bean.ad, 255, null) }
            }
        )
    }

    fun getToastState(): State<j31?> = toastState

    fun internalAdsClickEvent(adId: String, position: Int) {
        launch(
            queryMode = false,
            resolve = { api, path, params ->
                api.reportAd(path, params).apiResult()
            },
            body = { reportAd(adId, position) }
        )
    }

    fun setLoadingState(value: Boolean) {
        authState.updateState { qv.b(it, false, 0, null, null, null, null, value, null, null, 447, null) }
    }

    fun setError(value: gd?) {
        authState.updateState { qv.b(it, false, 0, null, null, value, null, false, null, null, 495, null) }
    }

    fun setLoading(value: Boolean) {
        authState.updateState { qv.b(it, value, 0, null, null, null, null, false, null, null, 510, null) }
    }

    fun setDialog(value: j2?) {
        authState.updateState { qv.b(it, false, 0, null, null, null, value, false, null, null, 479, null) }
    }

    fun setPopup(value: p80?) {
        authState.updateState { qv.b(it, false, 0, null, null, null, null, false, value, null, 383, null) }
    }

    fun setProgress(current: Int, total: Int, indeterminate: Boolean) {
        // Progress goes to the toast state, not the auth state, and clearToast removes it.
        toastState.value = j31(current, total, indeterminate)
    }

    fun setUpdateInfo(value: ya1?) {
        authState.updateState { qv.b(it, false, 0, value, null, null, null, false, null, null, 507, null) }
    }

    /**
     * Authentication is tried only for a locale containing "CN" or when RegionPolicy.allowsSignInOutsideCn() is true.
     * Otherwise gd(3) is stored and no request is made.
     */
    fun authDeviceIfNeeded(not: String? = null) {
        val lang = LocaleHelper.systemLocale().toString()
        val isCn = lang.contains("CN", ignoreCase = true)
        if (isCn || RegionPolicy.allowsSignInOutsideCn()) {
            // Skips the request while f() holds a value, so repeated calls do not authenticate
            // twice.
            if (getAuthState().value.f() == null) {
                authDevice(not)
            }
        } else {
            authState.updateState {
                qv.b(it, false, 0, null, null, gd(3), null, false, null, null, 495, null)
            }
        }
    }

    fun authDevice(not: String?) {
        launch(
            showLoading = true,
            resolve = { api, path, params ->
                api.signIn(path, params).apiResult().data
            },
            reject = { error ->
                val code = error.code
                if (code == 18) {
                    // Code 18 is handled like a status 2 user: gd(5) is stored and UserStore.signOut() runs,
                    // instead of a SignInError.
                    authState.updateState {
                        qv.b(it, false, 0, null, null, gd(5), null, false, null, null, 495, null)
                    }
                    UserStore.signOut()
                } else {
                    authState.updateState {
                        // A missing error code is stored as -1 so SignInError always gets an int.
                        qv.b(it, false, 0, null, SignInError(error.message, code ?: -1), null, null, false, null, null, 503, null)
                    }
                }
            },
            onSuccess = { data ->
                val userInfo = data.userInfo
                val status = userInfo?.status
                if (status != null && status == 2) {
                    authState.updateState {
                        qv.b(it, false, 0, null, null, gd(5), null, false, null, null, 495, null)
                    }
                    UserStore.signOut()
                } else {
                    // Stores user, app info, token and ad strategy before state changes, so
                    // observers see the saved values.
                    UserStore.saveUserInfo(data.userInfo)
                    UiFlags.setAppInfo(data.appInfo)
                    AppSettings.setToken(data.token)
                    AppSettings.setAdStrategy(data.adStrategy)

                    authState.updateState {
                        qv.b(it, false, 0, null, null, null, null, false, null, null, 502, null)
                    }
                    if (data.hasUpdate) {
                        setUpdateInfo(ya1(data.force, data.updateUrl))
                    }

                    // Counts successful authentications and is never reset here. PlayerData.resumePlayTime() below
                    // runs only on the first one.
                    authState.updateState {
                        qv.b(it, false, authState.value.k() + 1, null, null, null, null, false, null, null, 509, null)
                    }
                    // Play time starts on the first sign-in. When AppSettings.saveOwner() differs from
                    // UserStore.uid(), the game view model is told on every success, not just the first.
                    if (authState.value.k() == 1) {
                        PlayerData.resumePlayTime()
                    }
                    if (AppSettings.saveOwner() != UserStore.uid()) {
                        GameViewModel.dispatch(GameAction.FetchSave)
                    }
                    // The not value is acted on only after a successful, non-blocked
                    // authentication. It is dropped on any failure.
                    not?.let {
                        val status = UiFlags.widState().value
                        // At -1 the URL is bound straight away when g() allows it; otherwise it
                        // waits in a popup.
                        if (status == -1) {
                            val canBindDirect = UiFlags.directBind().value
                            if (canBindDirect) {
                                bindWebAndGame(it)
                            } else {
                                setPopup(p80(it))
                            }
                        } else {
                            val simpleFlow = UiFlags.simpleFlow().value
                            if (simpleFlow) {
                                authState.updateState {
                                    qv.b(it, false, 0, null, null, null, j2(false, null, 2, null), false, null, null, 479, null)
                                }
                            } else {
                                AppUiState.requestedPage.value = 1
                            }
                        }
                    }
                }
            },
            body = { signIn() },
            firstLoading = {
                setLoading(true)
            },
            queryMode = false
        )
    }

    fun bindWebAndGame(url: String) {
        launch(
            resolve = { api, path, params ->
                api.bindWeb(path, params).apiResult()
            },
            reject = {
                setLoading(false)
            },
            onSuccess = { data ->
                if (data.code == 1) {
                    UserStore.saveUserInfo(data.data?.userInfo)
                    val simpleFlow = UiFlags.simpleFlow().value
                    if (simpleFlow) {
                        authState.updateState {
                            qv.b(it, false, 0, null, null, null, j2(false, null, 2, null), false, null, null, 478, null)
                        }
                    } else {
                        setLoading(false)
                        AppUiState.requestedPage.value = 1
                    }
                } else {
                    authState.updateState {
                        qv.b(it, false, 0, null, null, null, j2(false, data.data?.uid), false, null, null, 478, null)
                    }
                }
            },
            firstLoading = {
                setLoading(true)
            },
            body = { bindWeb(url) }
        )
    }

    fun logout() {
        // Cleared before authDeviceIfNeeded, which reads this state to decide whether to request.
        authState.updateState { qv.b(it, false, 0, null, null, null, null, false, null, null, 503, null) }
        authDeviceIfNeeded()
    }

    fun resetState() {
        authState.updateState { qv.b(it, false, 0, null, null, null, null, false, null, null, 255, null) }
    }
}
