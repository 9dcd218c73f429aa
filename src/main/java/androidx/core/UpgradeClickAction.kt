/*
 * A click action that dispatches an UpdateDiscount event for its index, but only while discount is
 * below 10.
 */
package androidx.core

import com.selnonex.pocketfood.ui.upgrade.viewmodel.UpgradeViewModel

internal class UpgradeClickAction(
    private val discount: Int,
    private val viewModel: UpgradeViewModel,
    private val index: Int
) : () -> Unit {
    override fun invoke() {
        if (discount < 10) {
            viewModel.dispatch(UpgradeEvent.UpdateDiscount(index))
        }
    }
}
