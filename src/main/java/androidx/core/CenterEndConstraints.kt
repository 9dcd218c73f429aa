/*
 * Singleton constraint block that centres a composable vertically in its parent and pins its end
 * 11dp inside the parent's end. invoke delegates to applyConstraints.
 */
package androidx.core

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import kotlin.jvm.internal.Lambda

object CenterEndConstraints : Lambda<Unit>(1),
    Function1<ConstrainScope, Unit> {

    fun applyConstraints(constraintScope: ConstrainScope): Unit = with(constraintScope) {
        centerVerticallyTo(parent)
        end.linkTo(parent.end, 11.dp)
    }

    override fun invoke(p1: ConstrainScope): Unit = applyConstraints(p1)
}
