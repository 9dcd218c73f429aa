/*
 * Singleton constraint block that pins a composable's start 12dp inside the parent's start and
 * centres it vertically in the parent.
 */
package androidx.core

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import kotlin.jvm.internal.Lambda

object StartToParentCenterVertical : Lambda<Unit>(1),
    Function1<ConstrainScope, Unit> {

    fun applyConstraints(constraintScope: ConstrainScope): Unit = with(constraintScope) {
        start.linkTo(parent.start, 12.dp)
        centerVerticallyTo(parent)
    }

    override fun invoke(p1: ConstrainScope): Unit = applyConstraints(p1)
}
