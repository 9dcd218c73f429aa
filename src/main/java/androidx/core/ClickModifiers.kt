package androidx.core

import androidx.compose.foundation.clickable
import androidx.compose.ui.Modifier

/**
 * Click modifiers. Buttons (buttonClickable and its names i, enabledClickable, UiComponents'
 * clickableButton) show the ripple; backdrops, whole dialog bodies and the "plain",
 * "no shadow" names take taps without it (plainClickable and the rest).
 */
fun Modifier.buttonClickable(enabled: Boolean = true, onClick: () -> Unit) = clickable(enabled, onClick = onClick)

fun Modifier.plainClickable(enabled: Boolean = true, onClick: () -> Unit) =
    clickable(null, null, enabled, onClick = onClick)

fun Modifier.i(enabled: Boolean = true, onClick: () -> Unit) = buttonClickable(enabled, onClick)

fun Modifier.enabledClickable(enabled: Boolean, onClick: () -> Unit) = buttonClickable(enabled, onClick)

fun Modifier.g(onClick: () -> Unit) = plainClickable(onClick = onClick)

fun Modifier.appClickable(onClick: () -> Unit) = plainClickable(onClick = onClick)

fun Modifier.noShadowClickable(onClick: () -> Unit) = plainClickable(onClick = onClick)

fun Modifier.backgroundClickable(onClick: () -> Unit) = plainClickable(onClick = onClick)

fun Modifier.clickableArea(enabled: Boolean = true, onClick: () -> Unit) = plainClickable(enabled, onClick)

fun Modifier.clickableItem(enabled: Boolean = true, onClick: () -> Unit) = plainClickable(enabled, onClick)
