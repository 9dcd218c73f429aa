package com.selnonex.pocketfood.ui.game

import androidx.core.xu
import com.selnonex.pocketfood.ui.game.viewmodel.GameViewModel

object ResetDispatcher : (Float) -> Unit {
    override fun invoke(it: Float) {
        // The float argument is ignored; every call dispatches xu.c(null).
        GameViewModel.dispatch(xu.c(null))
    }
}
