/*
 * Constraint block that sets a composable's start 9dp after a reference's end. It centres
 * vertically on the parent rather than on that reference, and invoke delegates to
 * applyConstraints.
 */
package androidx.core

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import kotlin.jvm.internal.Lambda

class StartToReferenceEndConstraints(
    private val reference: ConstrainedLayoutReference
) : Lambda<Unit>(1),
    Function1<ConstrainScope, Unit> {

    fun applyConstraints(constraintScope: ConstrainScope): Unit = with(constraintScope) {
        start.linkTo(reference.end, 9.dp)
        centerVerticallyTo(parent)
    }

    override fun invoke(p1: ConstrainScope): Unit = applyConstraints(p1)
}
