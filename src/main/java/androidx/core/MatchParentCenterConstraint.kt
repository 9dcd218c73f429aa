/*
 * Centers an element in its parent, a little above the vertical midpoint, and stretches its width
 * to match the parent.
 */
package androidx.core

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.Dimension

internal object MatchParentCenterConstraint : (ConstrainScope) -> Unit {

    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.applyMatchParentConstraints()
    }

    /**
     * 水平撑开且居中constraint.
     */
    private fun ConstrainScope.applyMatchParentConstraints() {
        centerHorizontallyTo(parent)
        // Bias 0.47 sits just above center, slightly lower than the 0.45 used by CenterConstraint.
        centerVerticallyTo(parent, 0.47f)
        width = Dimension.matchParent
    }
}
