/*
 * Pins an element to the parent's start edge and centres it vertically within the parent.
 */
package androidx.core

import androidx.constraintlayout.compose.ConstrainScope

internal object StartCenterConstraint : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        with(scope) {
            start.linkTo(parent.start)
            centerVerticallyTo(parent)
        }
    }
}
