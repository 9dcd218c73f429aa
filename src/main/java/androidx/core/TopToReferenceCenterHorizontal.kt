/*
 * Constraint block that centres a composable horizontally in the parent and ties its top to a
 * reference's top. The -23dp margin lifts it 23dp above that edge.
 */
package androidx.core

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import kotlin.jvm.internal.Lambda

class TopToReferenceCenterHorizontal(
    private val reference: ConstrainedLayoutReference
) : Lambda<Unit>(1),
    Function1<ConstrainScope, Unit> {

    fun applyConstraints(constraintScope: ConstrainScope): Unit = with(constraintScope) {
        top.linkTo(reference.top, (-23).dp)
        centerHorizontallyTo(parent)
    }

    override fun invoke(p1: ConstrainScope): Unit = applyConstraints(p1)
}
