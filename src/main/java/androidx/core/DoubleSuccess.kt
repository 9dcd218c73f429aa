/*
 * Takes a result string it ignores, credits three times the stored amount to the player balance,
 * shows a success toast, then hides the offline bill.
 */
package androidx.core

import android.content.Context
import com.selnonex.pocketfood.R
import com.selnonex.pocketfood.ui.game.viewmodel.GameViewModel

class DoubleSuccess(val amount: Double, private val context: Context) :
    (String) -> Unit {
    override fun invoke(result: String) {
        PlayerData.addBalance(amount * 3)
        Toast2.show(
            context.getString(R.string.offline_double_success)
        )
        GameViewModel.dispatch(GameAction.ShowOfflineBill(false,0))
    }
}
