/*
 * Constraint block centering an element vertically in its parent, with its end pinned 11dp inside
 * the parent's end.
 */
package androidx.core

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import kotlin.jvm.internal.Lambda

class CenterEndConstraint : Lambda<Unit>(1), Function1<ConstrainScope, Unit> {
  override operator fun invoke(scope: ConstrainScope) {
    scope.centerVerticallyTo(scope.parent)
    scope.end.linkTo(scope.parent.end, margin = 11.dp)
  }
}
