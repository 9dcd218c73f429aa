/*
 * Constraint block that anchors a composable's top and end to the same edges of a reference. The
 * negative margins extend it 18dp above and 7dp beyond the reference's top-end corner.
 */
package androidx.core

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import kotlin.jvm.internal.Lambda

class TopEndToReferenceConstraints(
    private val reference: ConstrainedLayoutReference
) : Lambda<Unit>(1),
    Function1<ConstrainScope, Unit> {

    fun applyConstraints(constraintScope: ConstrainScope): Unit = with(constraintScope) {
        top.linkTo(reference.top, (-18).dp)
        end.linkTo(reference.end, (-7).dp)
    }

    override fun invoke(p1: ConstrainScope): Unit = applyConstraints(p1)
}
