/*
 * Stretches an element across the horizontal gap between two sibling references and centers it
 * vertically in the parent.
 */
package androidx.core

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension
import kotlin.jvm.internal.Lambda

class FillBetweenConstraint(
  private val startReference: ConstrainedLayoutReference,
  private val endReference: ConstrainedLayoutReference,
) : Lambda<Unit>(1), Function1<ConstrainScope, Unit> {
  override operator fun invoke(scope: ConstrainScope) {
    scope.linkTo(startReference.end, scope.parent.top, endReference.start, scope.parent.bottom)
    // Fill-to-constraints makes the width equal the gap between the two links.
    scope.width = Dimension.fillToConstraints
  }
}
