/*
 * Gathers a dialog's dismiss and width settings in one place and converts them to Compose
 * DialogProperties.
 */
package androidx.core

import androidx.compose.ui.window.DialogProperties

/**
 * A dialog's options (the app's DialogProperties). onDismissRequest is for navigation dialog routes
 * (NavRoutes.dialogRoute): when set, it runs instead of the pop the route would do.
 */
class DialogOptions(
    val dismissOnBackPress: Boolean = true,
    val dismissOnClickOutside: Boolean = true,
    val usePlatformDefaultWidth: Boolean = true,
    val onDismissRequest: (() -> Unit)? = null
) {
    /**
     * onDismissRequest has no counterpart in DialogProperties, so it is left out here.
     */
    fun toDialogProperties() = DialogProperties(dismissOnBackPress, dismissOnClickOutside, usePlatformDefaultWidth = usePlatformDefaultWidth)
}
