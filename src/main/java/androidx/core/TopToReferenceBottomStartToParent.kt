/*
 * Constraint block that puts a composable just below a reference, with its top 1dp under the
 * reference's bottom. Its start is inset 7dp from the parent's start, not from the reference.
 */
package androidx.core

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import kotlin.jvm.internal.Lambda

class TopToReferenceBottomStartToParent(
    private val reference: ConstrainedLayoutReference
) : Lambda<Unit>(1),
    Function1<ConstrainScope, Unit> {

    fun applyConstraints(constraintScope: ConstrainScope): Unit = with(constraintScope) {
        top.linkTo(reference.bottom, 1.dp)
        start.linkTo(parent.start, 7.dp)
    }

    override fun invoke(p1: ConstrainScope): Unit = applyConstraints(p1)
}
