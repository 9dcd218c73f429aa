/*
 * Stretches an element over the reference's box, inset by fixed margins on every side.
 */
package androidx.core

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

internal class FillConstraint(private val refCard: ConstrainedLayoutReference) :
    (ConstrainScope) -> Unit {
    override fun invoke(constraint: ConstrainScope) {
        with(constraint) {
            linkTo(start = refCard.start,
                top = refCard.top,
                end = refCard.end,
                bottom = refCard.bottom,
                startMargin = 23.6f.dp,
                topMargin = 35.6f.dp,
                endMargin = 23.6f.dp,
                bottomMargin = 35.dp)
            // Both dimensions span the linked edges minus their margins. For example, a 300dp by
            // 400dp reference gives 300−47.2 = 252.8dp by 400−70.6 = 329.4dp.
            height = Dimension.fillToConstraints
            width = Dimension.fillToConstraints
        }
    }
}
