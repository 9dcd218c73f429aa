/*
 * Lists every action the global view model accepts as a sealed class, so a when over GlobalAction
 * can cover each case without an else branch. Objects carry no data. Classes carry the dialog,
 * link, state, URL or reward details that their action needs.
 */
package androidx.core

/** The actions MGlobalViewModel.dispatchAction takes (GlobalViewModel.dispatch). */
sealed class GlobalAction {

    /** Shows (or clears) the bind dialog. */
    class SetBindDialog(val dialog: BindDialog?) : GlobalAction()

    /** Signs the device in when the region allows it. */
    object SignIn : GlobalAction()

    /** Signs in again, then binds the pending bind link. */
    class SignInAndBind(val url: String?) : GlobalAction()

    /** Binds a web account to this game. */
    class BindWebAccount(val url: String) : GlobalAction()

    /** Stores a blocking state. */
    class SetBlockState(val state: BlockState?) : GlobalAction()

    /** Clears the open ad. */
    object ClearOpenAd : GlobalAction()

    /** Clears the reward popup. */
    object ClearRewardPopup : GlobalAction()

    /** Fetches the open ad. */
    object FetchOpenAd : GlobalAction()

    /** Reports the open ad shown (1) or clicked (2). */
    class ReportOpenAd(val adId: String, val position: Int) : GlobalAction()

    /** Shows (or clears) the bind-link popup. */
    class SetBindLink(val popup: BindLink?) : GlobalAction()

    /**
     * Sets or clears the loading flag, which is separate from the sign-in loading state.
     */
    class SetLoadingState(val loading: Boolean) : GlobalAction()

    /** Clears the sign-in error and signs in again. */
    object SignInAgain : GlobalAction()

    /** The reward popup: reward type (1 gold), amount, and whether an interstitial follows. */
    class ShowReward(val type: Int, val amount: Int, val showInterAd: Boolean = false) : GlobalAction()

    /** Shows (or clears) the update dialog. */
    class SetUpdateInfo(val update: UpdateInfo?) : GlobalAction()
}
