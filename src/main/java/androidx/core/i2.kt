package androidx.core

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.hilt.navigation.compose.hiltViewModel
import com.selnonex.pocketfood.ui.activation.viewmodel.ActivationViewModel

typealias ActivationInfoBean = com.selnonex.pocketfood.http.bean.activation.ActivationInfoBean

/** The activation screen's actions; ActivationEvents names the same ones as the dialog sends them. */
sealed class ActivationAction {
    object Info : ActivationAction()
    object Activate : ActivationAction()
}

object ActivationEvents {
    val Load = ActivationAction.Info
    val Activate = ActivationAction.Activate
}

/** isReady: every requirement is met (the dialog's isActivated); loginSuccess: activated (isDismissed). */
data class ActivationState(
    @get:JvmName("loading") val isLoading: Boolean = false,
    val info: ActivationInfoBean = ActivationInfoBean(),
    val isReady: Boolean = false,
    val loginSuccess: Boolean = false,
) {
    fun isLoading() = isLoading
    fun activationInfo() = info
    fun isActivated() = isReady
    fun isDismissed() = loginSuccess
}

typealias ActivationUiState = ActivationState

val ActivationViewModel.uiState: State<ActivationState> get() = state

fun ActivationViewModel.onEvent(event: ActivationAction) = onAction(event)

/**
 * MainPage's "activate_advanced" route: the requirements dialog; once it closes after a successful
 * activation, the activated dialog, whose closing ends the route.
 */
object i2 {
    @Composable
    fun a(onBack: () -> Unit, onActivate: (Int) -> Unit) {
        val model: ActivationViewModel = hiltViewModel()
        var activated by remember { mutableStateOf(false) }
        if (activated) {
            ActivatedDialog(model.state.value.info, onBack)
        } else {
            ActivateDialog({ if (model.state.value.loginSuccess) activated = true else onBack() }, onActivate, model)
        }
    }
}
