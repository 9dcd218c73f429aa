package androidx.core

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

/**
 * The element's bottom sits 9dp above the reference's bottom, centred horizontally on it.
 */
internal class BottomCenterConstraint(private val refCard: ConstrainedLayoutReference) :
    (ConstrainScope) -> Unit {
    override fun invoke(constraint: ConstrainScope) {
        with(constraint) {
            bottom.linkTo(refCard.bottom, 9.dp)
            centerHorizontallyTo(refCard)
        }
    }
}
