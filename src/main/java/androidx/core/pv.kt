package androidx.core

import androidx.compose.runtime.State
import com.selnonex.pocketfood.global.MGlobalViewModel

/** Holds the one MGlobalViewModel; callers reach it as pv.a(..)/pv.d() and pv.b.a(..)/pv.b.d(). */
object pv {

    val b: pv get() = this

    val viewModel by lazy { MGlobalViewModel() }

    fun a(action: mv) = viewModel.dispatchAction(action)

    fun d(): State<qv> = viewModel.getAuthState()
}
