/*
 * A reusable no-argument action that closes the offline bill by dispatching to GameViewModel.
 */
package androidx.core

import com.selnonex.pocketfood.ui.game.viewmodel.GameViewModel

/**
 * Used as onDismissRequest, so dismissing hides the offline bill with a zero value.
 */
object DismissOfflineBill:() -> Unit {
    override fun invoke() {
        // close the dialog
        GameViewModel.dispatch(GameAction.ShowOfflineBill(false,0))
    }

}
