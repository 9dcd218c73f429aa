/*
 * Constraint lambda that centers a composable on the given reference, both horizontally and
 * vertically, for use with constrainAs.
 */
package androidx.core

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

internal class CenterToReferenceConstraint(
  private val reference: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
  override operator fun invoke(scope: ConstrainScope) {
    scope.centerTo(reference)
  }
}
