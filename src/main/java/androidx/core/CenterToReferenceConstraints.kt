/*
 * Constraint block bound to one reference. invoke delegates to applyConstraints, which centres the
 * composable on that reference on both axes, not on the parent.
 */
package androidx.core

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import kotlin.jvm.internal.Lambda

class CenterToReferenceConstraints(
    private val reference: ConstrainedLayoutReference
) : Lambda<Unit>(1),
    Function1<ConstrainScope, Unit> {

    fun applyConstraints(constraintScope: ConstrainScope): Unit = constraintScope.centerTo(reference)

    override fun invoke(p1: ConstrainScope): Unit = applyConstraints(p1)
}
