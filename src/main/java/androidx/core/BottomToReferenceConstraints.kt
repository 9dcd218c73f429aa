/*
 * Constraint block bound to one reference. It pins the bottom edge to the reference's bottom and
 * centres the composable horizontally on that reference.
 */
package androidx.core

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import kotlin.jvm.internal.Lambda

class BottomToReferenceConstraints(
    private val reference: ConstrainedLayoutReference
) : Lambda<Unit>(1),
    Function1<ConstrainScope, Unit> {

    fun applyConstraints(constraintScope: ConstrainScope): Unit = with(constraintScope) {
        // The -16dp margin places this bottom edge 16dp below the reference's bottom.
        bottom.linkTo(reference.bottom, (-16).dp)
        centerHorizontallyTo(reference)
    }

    override fun invoke(p1: ConstrainScope): Unit = applyConstraints(p1)
}
