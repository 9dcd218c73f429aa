/*
 * A constraint that centres an element on the given reference, horizontally and vertically, with
 * no margins.
 */
package androidx.core

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

internal class CenterToRefConstraint(private val refCard: ConstrainedLayoutReference) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        with(scope) {
            centerTo(refCard)
        }
    }
}
