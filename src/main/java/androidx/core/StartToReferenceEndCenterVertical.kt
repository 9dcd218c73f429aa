/*
 * Constraint block that places a composable directly after a reference, with its start touching
 * the reference's end and no margin. It centres vertically on the parent, not on the reference.
 */
package androidx.core

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import kotlin.jvm.internal.Lambda

class StartToReferenceEndCenterVertical(
    private val reference: ConstrainedLayoutReference
) : Lambda<Unit>(1),
    Function1<ConstrainScope, Unit> {

    fun applyConstraints(constraintScope: ConstrainScope): Unit = with(constraintScope) {
        start.linkTo(reference.end)
        centerVerticallyTo(parent)
    }

    override fun invoke(p1: ConstrainScope): Unit = applyConstraints(p1)
}
