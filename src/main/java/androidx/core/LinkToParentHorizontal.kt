/*
 * Constraint lambda that centers a composable horizontally in the parent and vertically on the
 * reference's top edge, because both top and bottom link to that edge.
 */
package androidx.core

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

internal class LinkToParentHorizontal(
  private val reference: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
  override operator fun invoke(scope: ConstrainScope) {
    scope.linkTo(
      start = scope.parent.start,
      end = scope.parent.end,
      top = reference.top,
      bottom = reference.top
    )
  }
}
