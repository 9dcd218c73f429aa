/*
 * Singleton constraint block that centres a composable both horizontally and vertically in its
 * parent. invoke delegates to applyConstraints.
 */
package androidx.core

import androidx.constraintlayout.compose.ConstrainScope
import kotlin.jvm.internal.Lambda

object CenterToParentConstraints : Lambda<Unit>(1),
    Function1<ConstrainScope, Unit> {

    fun applyConstraints(constraintScope: ConstrainScope): Unit = constraintScope.centerTo(constraintScope.parent)

    override fun invoke(p1: ConstrainScope): Unit = applyConstraints(p1)
}
