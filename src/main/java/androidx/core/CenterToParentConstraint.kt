/*
 * A stateless constraint that centres an element on its parent in both axes.
 */
package androidx.core

import androidx.constraintlayout.compose.ConstrainScope

internal object CenterToParentConstraint : (ConstrainScope) -> Unit {
    override fun invoke(constraint: ConstrainScope) {
        constraint.centerTo(constraint.parent)
    }
}
