/*
 * Places an element between the parent's top and a reference's top, centred horizontally, with a
 * bottom gap that depends on how many foods the list holds.
 */
package com.selnonex.pocketfood.ui.game

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.core.FoodPositions
import com.selnonex.pocketfood.config.bean.Food

internal class ListBarConstraint(
    private val reference: ConstrainedLayoutReference,
    private val list: List<Food>,
) : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        applyConstraints(constrainAs)
    }

    private fun applyConstraints(constrainAs: ConstrainScope) {
        constrainAs.linkTo(
            top = constrainAs.parent.top,
            bottom = reference.top,
            start = constrainAs.parent.start,
            end = constrainAs.parent.end,
            bottomMargin = FoodPositions.bottomMargin(list.size),
            verticalBias = 0.7f,
        )
    }
}
