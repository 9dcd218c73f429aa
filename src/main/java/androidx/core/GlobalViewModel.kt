/*
 * Creates the shared MGlobalViewModel on the first dispatch or state call. Every later call reuses
 * that one instance.
 */
package androidx.core

import androidx.compose.runtime.State
import com.selnonex.pocketfood.global.MGlobalViewModel

/** Holds the one MGlobalViewModel: dispatch(action) sends it an action, state() is its state. */
object GlobalViewModel {

    val viewModel by lazy { MGlobalViewModel() }

    fun dispatch(action: GlobalAction) = viewModel.dispatchAction(action)

    fun state(): State<GlobalState> = viewModel.getAuthState()
}
