/*
 * Constraint lambda that places a composable's bottom 2 dp above the reference's bottom and its
 * start 41 dp in from the parent's start.
 */
package androidx.core

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

internal class ImageBottomStartConstraint(
  private val reference: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
  override operator fun invoke(scope: ConstrainScope) {
    scope.run {
      bottom.linkTo(anchor = reference.bottom, margin = 2.dp)
      start.linkTo(parent.start, 41.dp)
    }
  }
}
