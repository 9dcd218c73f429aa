/*
 * Anchors an element at the reference's top-end corner. The negative margins move it 6dp above the
 * top and 9dp past the end, so it overhangs that corner.
 */
package androidx.core

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

internal class TopEndConstraint(private val refCard:ConstrainedLayoutReference): (ConstrainScope) -> Unit{
    override fun invoke(constraint: ConstrainScope) {
        with(constraint){
            top.linkTo(refCard.top, (-6).dp)
            end.linkTo(refCard.end, (-9).dp)
        }
    }
}
