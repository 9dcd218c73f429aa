/*
 * Singleton constraint block that places a composable in the parent's top-start corner, inset 4dp
 * from the top and 14dp from the start.
 */
package androidx.core

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import kotlin.jvm.internal.Lambda

object TopStartToParentConstraints : Lambda<Unit>(1),
    Function1<ConstrainScope, Unit> {

    fun applyConstraints(constraintScope: ConstrainScope): Unit = with(constraintScope) {
        top.linkTo(parent.top, 4.dp)
        start.linkTo(parent.start, 14.dp)
    }

    override fun invoke(p1: ConstrainScope): Unit = applyConstraints(p1)
}
