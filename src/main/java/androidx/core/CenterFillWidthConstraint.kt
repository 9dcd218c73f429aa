package androidx.core

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.Dimension

internal object CenterFillWidthConstraint : (ConstrainScope) -> Unit {
  override operator fun invoke(constrainAs: ConstrainScope) {
    constrainAs.centerTo(constrainAs.parent)
    // Width spans the parent's edges, since centerTo links both sides.
    constrainAs.width = Dimension.fillToConstraints
  }
}
