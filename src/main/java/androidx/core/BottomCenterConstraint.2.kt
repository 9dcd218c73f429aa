package androidx.core

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

internal class BottomCenterConstraint(
  private val reference: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
  override operator fun invoke(constrainAs: ConstrainScope) {
    constrainAs.run {
      // Bottom sits 29dp above the reference's bottom, centred horizontally on it.
      bottom.linkTo(anchor = reference.bottom, margin = 29.dp)
      centerHorizontallyTo(reference)
    }
  }
}
