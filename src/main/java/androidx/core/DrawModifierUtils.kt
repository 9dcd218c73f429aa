/*
 * Provides one static function that accepts a DrawModifierNode and has an empty body.
 */
package androidx.core

import androidx.compose.ui.node.DrawModifierNode

object DrawModifierUtils {

    // Intentionally empty.
    @JvmStatic
    fun applyCrossFadeVisibility(node: DrawModifierNode) {

    }
}
