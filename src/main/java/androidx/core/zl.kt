package androidx.core

import androidx.compose.ui.window.DialogProperties

/**
 * A dialog's options (the app's DialogProperties; DialogOptions is the same class). onDismissRequest
 * is for navigation dialog routes (sc0.d): when set, it runs instead of the pop the route would do.
 */
class zl(
    val dismissOnBackPress: Boolean = true,
    val dismissOnClickOutside: Boolean = true,
    val usePlatformDefaultWidth: Boolean = true,
    val onDismissRequest: (() -> Unit)? = null
) {
    fun a() = DialogProperties(dismissOnBackPress, dismissOnClickOutside, usePlatformDefaultWidth = usePlatformDefaultWidth)
}

typealias DialogOptions = zl
