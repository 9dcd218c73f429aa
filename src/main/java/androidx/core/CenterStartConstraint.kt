/*
 * Constraint block centering an element vertically in its parent, with its start pinned 6dp in
 * from the parent's start.
 */
package androidx.core

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import kotlin.jvm.internal.Lambda

class CenterStartConstraint : Lambda<Unit>(1), Function1<ConstrainScope, Unit> {
  override operator fun invoke(scope: ConstrainScope) {
    scope.centerVerticallyTo(scope.parent)
    scope.start.linkTo(scope.parent.start, margin = 6.dp)
  }

}
