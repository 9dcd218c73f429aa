/*
 * Shows a success dialog only while AppState.successInfoState holds a value, and emits nothing
 * while it is null. A dismiss request and a tap on the dialog body each run a DismissClickAction.
 * Each is remembered against the current info and ad callback, so a new action is built when
 * either changes.
 */
package androidx.core

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.constraintlayout.compose.ConstraintLayout
import com.selnonex.pocketfood.compose.window.Dialog

@Composable
fun SuccessDialog(showInterPageAds: () -> Unit) {
  val successInfo by AppState.successInfoState
  successInfo?.let { info ->
    Dialog(onDismissRequest = remember(info, showInterPageAds) { DismissClickAction(info, showInterPageAds) }) {
      // Keyed on Unit, so the count goes up once each time the dialog enters composition, not on
      // every recomposition.
      LaunchedEffect(Unit) {
        InterstitialAds.incrementPageToShowInterAdCount()
      }

      // Tapping the dialog body dismisses it the same way as a dismiss request
      ConstraintLayout(
        modifier = Modifier.plainClickable(
          onClick = remember(info, showInterPageAds) { DismissClickAction(info, showInterPageAds) }
        )
      ) {
        SuccessDialogContent(info)
      }

    }
  }
}
