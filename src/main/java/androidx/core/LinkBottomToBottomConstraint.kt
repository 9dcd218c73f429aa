/*
 * Builds a constraint that pins the element's bottom to the referenced element's bottom, using an
 * offset chosen from info, and centers the element horizontally in the parent.
 */
package androidx.core

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import com.selnonex.pocketfood.http.bean.activation.ActivationInfoBean

/**
 * button 底部与 turntable 底部对齐constraint.
 */
internal class LinkBottomToBottomConstraint(
    private val reference: ConstrainedLayoutReference,
    private val info: ActivationInfoBean?,
) : (ConstrainScope) -> Unit {

    override fun invoke(scope: ConstrainScope) {
        scope.applyBottomAlignConstraints()
    }

    private fun ConstrainScope.applyBottomAlignConstraints() {
        val offset = when {
            // Null info falls through to the else branch, so only a non-null info with isTurntable
            // true gets -28dp; every other case gets -42dp.
            info != null && info.isTurntable -> (-28).dp
            else -> (-42).dp
        }
        bottom.linkTo(reference.bottom, offset)
        centerHorizontallyTo(parent)
    }
}
