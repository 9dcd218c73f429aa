/*
 * Constraint lambda that centers a composable in its parent and stretches its width between the
 * parent's edges.
 */
package androidx.core

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.Dimension

internal object CenterFillWidthConstraint : (ConstrainScope) -> Unit {
  override operator fun invoke(scope: ConstrainScope) {
    scope.centerTo(scope.parent)
    scope.width = Dimension.fillToConstraints
  }
}
