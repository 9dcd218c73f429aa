/*
 * Adapts MGameViewModel.handleDragStart to a one-argument function value bound to a single model.
 */
package com.selnonex.pocketfood.ui.game.viewmodel

class HandleDragStartLambda(
    private val model: MGameViewModel
) : Function1<Int, Unit> {
    /**
     * Passes the index straight through; no range check happens here.
     */
    override fun invoke(index: Int) = model.handleDragStart(index)
}
