/*
 * Holds app-wide UI state for sign-in, binding, ads, updates and the reward popup, and exposes it
 * to the UI as read-only Compose State. Callers send GlobalAction values to dispatchAction, which
 * routes each one to a setter or to a request started through BaseViewModel.launch. Sign-in runs
 * from authDeviceIfNeeded into authDevice. A successful authDevice writes the user, token and ad
 * strategy to shared stores, then may bind a web account or queue a bind dialog, popup or page
 * switch. The reward popup has its own state, apart from the GlobalState value that the other
 * setters replace.
 */
package com.selnonex.pocketfood.global

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.core.PlayerData
import androidx.core.updateState
import androidx.core.UiFlags
import androidx.core.BlockState
import androidx.core.AppUiState
import androidx.core.UserStore
import androidx.core.BindDialog
import androidx.core.SuccessInfo
import androidx.core.AppSettings
import androidx.core.GlobalAction
import androidx.core.SignInError
import androidx.core.BindLink
import androidx.core.GlobalState
import androidx.core.RegionPolicy
import androidx.core.GameAction
import androidx.core.UpdateInfo
import androidx.core.LocaleHelper
import com.selnonex.pocketfood.base.viewmodel.BaseViewModel
import com.selnonex.pocketfood.ui.game.viewmodel.GameViewModel

class MGlobalViewModel : BaseViewModel() {
    /**
     * Each setter below writes a new copy of GlobalState through updateState and changes only its
     * own fields.
     */
    private val authState: MutableState<GlobalState> by lazy {
        mutableStateOf(GlobalState())
    }
    private val rewardPopupState by lazy { mutableStateOf<SuccessInfo?>(null) }

    fun clearRewardPopup() {
        rewardPopupState.value = null
    }

    /**
     * Each branch forwards the action's fields to one method of this class. SignIn passes no bind
     * URL, so that sign-in never acts on a bind link.
     */
    fun dispatchAction(action: GlobalAction) {
        when (action) {
            is GlobalAction.SetBindDialog -> setDialog(action.dialog)
            is GlobalAction.SetBindLink -> setPopup(action.popup)
            is GlobalAction.ShowReward -> showRewardPopup(action.type, action.amount, action.showInterAd)
            is GlobalAction.SetLoadingState -> setLoadingState(action.loading)
            is GlobalAction.SetBlockState -> setBlockingState(action.state)
            is GlobalAction.SetUpdateInfo -> setUpdateInfo(action.update)
            is GlobalAction.SignIn -> authDeviceIfNeeded()
            is GlobalAction.SignInAndBind -> {
                // The pending bind popup is cleared before signing in, because authDevice handles
                // the same URL and may set a new popup itself on success.
                setPopup(null)
                authDeviceIfNeeded(action.url)
            }
            is GlobalAction.BindWebAccount -> bindWebAndGame(action.url)
            is GlobalAction.SignInAgain -> retryAuth()
            is GlobalAction.ClearOpenAd -> clearOpenAd()
            is GlobalAction.ClearRewardPopup -> clearRewardPopup()
            is GlobalAction.ReportOpenAd -> internalAdsClickEvent(action.adId, action.position)
            is GlobalAction.FetchOpenAd -> getOpenAd()
        }
    }

    /**
     * Read-only view of the mutable state, so the UI cannot write through it.
     */
    fun getAuthState(): State<GlobalState> = authState

    /**
     * Stores the returned ad in openAd on success. No failure handler is passed, so an earlier ad
     * stays until clearOpenAd.
     */
    fun getOpenAd() {
        launch(
            skipToken = false,
            request = { api, _, params ->
                api.openAd(params).apiResult().data
            },
            onSuccess = { bean ->
                authState.updateState { it.copy(openAd = bean.ad) }
            }
        )
    }

    fun getRewardPopupState(): State<SuccessInfo?> = rewardPopupState

    /**
     * Reports an ad click. The result is not read and no state changes here.
     */
    fun internalAdsClickEvent(adId: String, position: Int) {
        launch(
            skipToken = false,
            request = { api, body, params ->
                api.reportAd(body, params).apiResult()
            },
            bodyBuilder = { reportAd(adId, position) }
        )
    }

    /**
     * Sets loadingState, a field separate from the loading flag that setLoading and the sign-in
     * and bind requests change.
     */
    fun setLoadingState(value: Boolean) {
        authState.updateState { it.copy(loadingState = value) }
    }

    fun setBlockingState(value: BlockState?) {
        authState.updateState { it.copy(blockState = value) }
    }

    fun setLoading(value: Boolean) {
        authState.updateState { it.copy(loading = value) }
    }

    fun setDialog(value: BindDialog?) {
        authState.updateState { it.copy(dialog = value) }
    }

    fun setPopup(value: BindLink?) {
        authState.updateState { it.copy(popup = value) }
    }

    fun showRewardPopup(type: Int, amount: Int, showInterAd: Boolean) {
        // The popup has its own state, not the auth state; clearRewardPopup removes it.
        rewardPopupState.value = SuccessInfo(type, amount, showInterAd)
    }

    fun setUpdateInfo(value: UpdateInfo?) {
        authState.updateState { it.copy(update = value) }
    }

    /**
     * Authentication is tried only for a locale containing "CN" or when RegionPolicy.allowsSignInOutsideCn() is true.
     * Otherwise BlockState(3) is stored and no request is made.
     */
    fun authDeviceIfNeeded(bindUrl: String? = null) {
        // The locale is matched as plain text, so any locale string holding CN in any case passes,
        // e.g. zh_CN.
        val lang = LocaleHelper.systemLocale().toString()
        val isCn = lang.contains("CN", ignoreCase = true)
        if (isCn || RegionPolicy.allowsSignInOutsideCn()) {
            // Skips the request while a sign-in error is stored, so repeated calls do not authenticate
            // twice.
            if (getAuthState().value.authError == null) {
                authDevice(bindUrl)
            }
        } else {
            // The new block state replaces any earlier one, and authError is left as it is.
            authState.updateState {
                it.copy(blockState = BlockState(3))
            }
        }
    }

    /**
     * Always makes the request; the region check and the pending-error check live only in
     * authDeviceIfNeeded.
     */
    fun authDevice(bindUrl: String?) {
        launch(
            showError = true,
            request = { api, body, params ->
                api.signIn(body, params).apiResult().data
            },
            onFailure = { error ->
                val code = error.code
                if (code == 18) {
                    // Code 18 is handled like a status 2 user: BlockState(5) is stored and UserStore.signOut() runs,
                    // instead of a SignInError.
                    authState.updateState {
                        it.copy(blockState = BlockState(5))
                    }
                    UserStore.signOut()
                } else {
                    // Only the error is stored here. The loading flag set in onStart is not
                    // cleared on this path, and authDeviceIfNeeded refuses new attempts until
                    // retryAuth clears the error.
                    authState.updateState {
                        // A missing error code is stored as -1 so SignInError always gets an int.
                        it.copy(authError = SignInError(error.message, code ?: -1))
                    }
                }
            },
            onSuccess = { data ->
                val userInfo = data.userInfo
                val status = userInfo?.status
                if (status != null && status == 2) {
                    // A status-2 user is blocked and signed out before any user data, token or ad
                    // strategy is saved.
                    authState.updateState {
                        it.copy(blockState = BlockState(5))
                    }
                    UserStore.signOut()
                } else {
                    // These stores are filled before loading is cleared below, so they already
                    // hold the new user, token and settings when the state changes.
                    UserStore.saveUserInfo(data.userInfo)
                    UiFlags.setAppInfo(data.appInfo)
                    AppSettings.setToken(data.token)
                    AppSettings.setAdStrategy(data.adStrategy)

                    authState.updateState {
                        it.copy(loading = false, authError = null)
                    }
                    // The update info takes the force flag and URL from the same response.
                    if (data.hasUpdate) {
                        setUpdateInfo(UpdateInfo(data.force, data.updateUrl))
                    }

                    // Counts successful authentications and is never reset here. PlayerData.resumePlayTime() below
                    // runs only on the first one.
                    authState.updateState {
                        it.copy(authCount = authState.value.authCount + 1)
                    }
                    // Play time starts on the first sign-in. When AppSettings.saveOwner() differs from
                    // UserStore.uid(), the game view model is told on every success, not just the first.
                    if (authState.value.authCount == 1) {
                        PlayerData.resumePlayTime()
                    }
                    if (AppSettings.saveOwner() != UserStore.uid()) {
                        GameViewModel.dispatch(GameAction.FetchSave)
                    }
                    // The bind link is acted on only after a successful, non-blocked
                    // authentication. It is dropped on any failure.
                    bindUrl?.let {
                        // When widState is -1, directBind true binds at once and false shows a
                        // BindLink popup for the URL. Any other widState skips binding: simpleFlow
                        // true shows BindDialog(false), and false requests page 1.
                        val status = UiFlags.widState().value
                        if (status == -1) {
                            val canBindDirect = UiFlags.directBind().value
                            if (canBindDirect) {
                                bindWebAndGame(it)
                            } else {
                                setPopup(BindLink(it))
                            }
                        } else {
                            val simpleFlow = UiFlags.simpleFlow().value
                            if (simpleFlow) {
                                authState.updateState {
                                    it.copy(dialog = BindDialog(false))
                                }
                            } else {
                                AppUiState.requestedPage.value = 1
                            }
                        }
                    }
                }
            },
            bodyBuilder = { signIn() },
            onStart = {
                setLoading(true)
            },
            skipToken = false
        )
    }

    /**
     * Every path of this request clears loading: onFailure does it directly, and both success
     * branches do it too.
     */
    fun bindWebAndGame(url: String) {
        launch(
            request = { api, body, params ->
                api.bindWeb(body, params).apiResult()
            },
            onFailure = {
                setLoading(false)
            },
            onSuccess = { data ->
                if (data.code == 1) {
                    UserStore.saveUserInfo(data.data?.userInfo)
                    val simpleFlow = UiFlags.simpleFlow().value
                    if (simpleFlow) {
                        authState.updateState {
                            it.copy(loading = false, dialog = BindDialog(false))
                        }
                    } else {
                        setLoading(false)
                        AppUiState.requestedPage.value = 1
                    }
                } else {
                    authState.updateState {
                        it.copy(loading = false, dialog = BindDialog(false, data.data?.uid))
                    }
                }
            },
            onStart = {
                setLoading(true)
            },
            bodyBuilder = { bindWeb(url) }
        )
    }

    /**
     * The error must be cleared first, because authDeviceIfNeeded skips the request while an error
     * is stored. No bind URL is passed, so a retried sign-in does not resume a binding.
     */
    fun retryAuth() {
        authState.updateState { it.copy(authError = null) }
        authDeviceIfNeeded()
    }

    /**
     * Drops the stored ad; getOpenAd is what fills openAd again.
     */
    fun clearOpenAd() {
        authState.updateState { it.copy(openAd = null) }
    }
}
