package androidx.core

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

/**
 * The element's bottom sits 9dp above the reference's bottom, centred horizontally on it.
 * SuccessDialogContent's reward sits 29dp above instead.
 */
internal class BottomCenterConstraint(
    private val refCard: ConstrainedLayoutReference,
    private val margin: Dp = 9.dp
) : (ConstrainScope) -> Unit {
    override fun invoke(constraint: ConstrainScope) {
        with(constraint) {
            bottom.linkTo(refCard.bottom, margin)
            centerHorizontallyTo(refCard)
        }
    }
}
