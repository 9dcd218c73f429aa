/*
 * Semantics block that publishes a ConstraintLayout measurer as the designInfoProvider property.
 * The suppressions let this package reach that non-public property.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER", "EXPOSED_PARAMETER_TYPE")

package androidx.core

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.constraintlayout.compose.Measurer
import androidx.constraintlayout.compose.designInfoProvider
import kotlin.jvm.internal.Lambda

class SemanticsDesignInfo(
    private val measurer: Measurer
) : Lambda<Unit>(1),
    Function1<SemanticsPropertyReceiver, Unit> {

    override fun invoke(p1: SemanticsPropertyReceiver): Unit = p1.run { designInfoProvider = measurer }
}
