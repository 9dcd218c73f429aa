/*
 * Two thin wrappers over Compose's clickable that differ only in press feedback.
 */
package androidx.core

import androidx.compose.foundation.clickable
import androidx.compose.ui.Modifier

/**
 * Click modifiers: buttonClickable shows the ripple (buttons); plainClickable takes taps without it
 * (backdrops, whole dialog bodies).
 */
fun Modifier.buttonClickable(enabled: Boolean = true, onClick: () -> Unit) = clickable(enabled, onClick = onClick)

/**
 * The two nulls are the interaction source and the indication, so a press draws no feedback.
 */
fun Modifier.plainClickable(enabled: Boolean = true, onClick: () -> Unit) =
    clickable(null, null, enabled, onClick = onClick)
