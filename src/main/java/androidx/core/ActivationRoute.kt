/*
 * Defines the activation screen's actions and state, plus the route that switches from the
 * requirements dialog to the activated dialog. Content keeps a local flag that starts false. When
 * ActivateDialog asks to close, the flag flips only if the view model's state says activated;
 * otherwise onBack ends the route. Once the flag flips, ActivatedDialog shows the model's info,
 * and closing it calls onBack.
 */
package androidx.core

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.hilt.navigation.compose.hiltViewModel
import com.selnonex.pocketfood.http.bean.activation.ActivationInfoBean
import com.selnonex.pocketfood.ui.activation.viewmodel.ActivationViewModel

/** The activation screen's actions. */
sealed class ActivationAction {
    object Info : ActivationAction()
    object Activate : ActivationAction()
}

/** isReady: every requirement is met; activated: the activation succeeded. */
data class ActivationState(
    val isLoading: Boolean = false,
    val info: ActivationInfoBean = ActivationInfoBean(),
    val isReady: Boolean = false,
    val activated: Boolean = false,
)

/**
 * MainPage's "activate_advanced" route: the requirements dialog; once it closes after a successful
 * activation, the activated dialog, whose closing ends the route.
 */
object ActivationRoute {
    @Composable
    fun Content(onBack: () -> Unit, onActivate: (Int) -> Unit) {
        val model: ActivationViewModel = hiltViewModel()
        // remember keeps the flag only while Content stays in composition, so re-entering the
        // route starts from false again.
        var activated by remember { mutableStateOf(false) }
        if (activated) {
            ActivatedDialog(model.state.value.info, onBack)
        } else {
            ActivateDialog({ if (model.state.value.activated) activated = true else onBack() }, onActivate, model)
        }
    }
}
