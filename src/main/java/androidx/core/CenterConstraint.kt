/*
 * Centers a ConstraintLayout element horizontally in its parent, slightly above the vertical
 * center.
 */
package androidx.core

import androidx.constraintlayout.compose.ConstrainScope

internal object CenterConstraint : (ConstrainScope) -> Unit {

    override fun invoke(scope: ConstrainScope) {
        scope.applyCenterConstraints()
    }

    private fun ConstrainScope.applyCenterConstraints() {
        centerHorizontallyTo(parent)
        // Vertical bias 0.45 places the element a little above the midpoint.
        centerVerticallyTo(parent, 0.45f)
    }
}
