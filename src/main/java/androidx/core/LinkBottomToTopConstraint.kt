/*
 * Builds a constraint that links the element's bottom to the referenced element's top, using an
 * offset chosen from info, and centers the element horizontally in the parent.
 */
package androidx.core

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import com.selnonex.pocketfood.http.bean.activation.ActivationInfoBean

/**
 * content 底部与 turntable 顶部对齐constraint.
 */
internal class LinkBottomToTopConstraint(
    private val reference: ConstrainedLayoutReference,
    private val info: ActivationInfoBean?,
) : (ConstrainScope) -> Unit {

    override fun invoke(scope: ConstrainScope) {
        scope.applyBottomLinkConstraints()
    }

    private fun ConstrainScope.applyBottomLinkConstraints() {
        val offset = when {
            // Only a non-null info with isTurntable true yields -21dp; null info or a false flag
            // falls back to -33dp.
            info != null && info.isTurntable -> (-21).dp
            else -> (-33).dp
        }
        bottom.linkTo(reference.top, offset)
        centerHorizontallyTo(parent)
    }
}
