/*
 * Holds the screen state as Compose state and routes UI events either to it or to GlobalViewModel.
 * dispatch handles the ActionEvent subclasses. post also accepts Event.ShowToast and ignores any
 * other object. The current Activity is held through a weak reference, so a finished Activity can
 * still be collected.
 */
package androidx.core

import android.app.Activity
import android.content.Intent
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import com.selnonex.pocketfood.R
import java.lang.ref.WeakReference

/** The app's screen: 0 until launched, then 1, the game; whether the consent dialog is asked for. */
data class ScreenState(val screen: Int = 0, val isLaunched: Boolean = false, val showConsent: Boolean = false)

class ResultEvent(val success: Boolean)

/** A blocking state's code, as MGlobalViewModel's BlockState: 1 Xposed, 2 root, 3 region or VPN, 4 emulator. */
class ActionPayload(val code: Int)

sealed class ActionEvent {
    object IntentHandled : ActionEvent()
    object Launch : ActionEvent()
    class CheatDetected(val payload: ActionPayload) : ActionEvent()
    class ShowConsent(val show: Boolean) : ActionEvent()
    object ShowSuccessInfoDialog : ActionEvent()
    class Result(val result: ResultEvent) : ActionEvent()
}

/** A message for the player; long keeps it on screen longer. */
class Toast(val long: Boolean)

sealed class Event {
    class ShowToast(val toast: Toast) : Event()
}

/**
 * The app-level state MainActivity and the screens dispatch to. Its sign-in, blocking state, loading
 * flag and reward popup are MGlobalViewModel's (through GlobalViewModel).
 */
object AppState {

    /**
     * Only dispatch writes this; other code reads it through the read-only state.
     */
    private val screenState = mutableStateOf(ScreenState())

    val state: State<ScreenState> get() = screenState

    /** The reward popup. */
    val successInfoState: State<SuccessInfo?> get() = GlobalViewModel.viewModel.getRewardPopupState()

    fun uiState(): State<GlobalState> = GlobalViewModel.state()

    val activityHost = ActivityHost()

    fun dispatch(event: ActionEvent) {
        when (event) {
            // Launch acts only once. The isLaunched guard keeps a repeat launch from switching
            // screens again or signing in a second time.
            ActionEvent.Launch -> if (!screenState.value.isLaunched) {
                screenState.value = screenState.value.copy(screen = 1, isLaunched = true)
                GlobalViewModel.dispatch(GlobalAction.SignIn)
            }
            // The Activity's intent is replaced with an empty one, so later reads find no extras
            // or data. Nothing happens when no Activity is attached or it has been collected.
            ActionEvent.IntentHandled -> activityHost.get()?.intent = Intent()
            is ActionEvent.CheatDetected -> GlobalViewModel.dispatch(GlobalAction.SetBlockState(BlockState(event.payload.code)))
            is ActionEvent.ShowConsent -> screenState.value = screenState.value.copy(showConsent = event.show)
            ActionEvent.ShowSuccessInfoDialog -> GlobalViewModel.dispatch(GlobalAction.ClearRewardPopup)
            // The activation dialog shows its own result.
            is ActionEvent.Result -> Unit
        }
    }

    fun post(event: Any) {
        // The toast text is always the advanced_activated string. The Toast only picks LENGTH_LONG
        // or LENGTH_SHORT, and the toast is shown at the bottom with a 60 offset.
        when (event) {
            is ActionEvent -> dispatch(event)
            is Event.ShowToast -> StyledToast.show(
                AppContext.context, AppContext.getString(R.string.advanced_activated),
                if (event.toast.long) android.widget.Toast.LENGTH_LONG else android.widget.Toast.LENGTH_SHORT,
                android.view.Gravity.BOTTOM, 60,
            )
        }
    }

    /** The activity the app runs in. */
    class ActivityHost {
        private var activity: WeakReference<Activity>? = null

        fun attach(activity: Activity) {
            this.activity = WeakReference(activity)
        }

        fun get(): Activity? = activity?.get()
    }
}
