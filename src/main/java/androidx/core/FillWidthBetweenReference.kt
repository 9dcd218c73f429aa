/*
 * Constraint block that stretches a composable from a reference's end to the parent's end and
 * aligns it vertically with that reference.
 */
package androidx.core

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension
import kotlin.jvm.internal.Lambda

class FillWidthBetweenReference(
    private val reference: ConstrainedLayoutReference
) : Lambda<Unit>(1),
    Function1<ConstrainScope, Unit> {

    fun applyConstraints(constraintScope: ConstrainScope): Unit = with(constraintScope) {
        linkTo(reference.end, parent.end)
        centerVerticallyTo(reference)
        // The width fills the gap between the two anchors linked above, so it depends on that
        // horizontal linkTo.
        width = Dimension.fillToConstraints
    }

    override fun invoke(p1: ConstrainScope): Unit = applyConstraints(p1)
}
