package androidx.core

import androidx.constraintlayout.compose.ConstrainScope

internal object CenterConstraint : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.centerHorizontallyTo(other = constrainAs.parent)
        // A bias of 0.45 places the content slightly above the vertical centre.
        constrainAs.centerVerticallyTo(other = constrainAs.parent, bias = 0.45f)
    }
}
