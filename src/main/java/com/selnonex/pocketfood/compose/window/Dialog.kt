/*
 * Wraps Compose's Dialog: DialogOptions are turned into DialogProperties, and the content sits in
 * a Box padded 32 dp above and below, so the window is 64 dp taller than the content.
 */
package com.selnonex.pocketfood.compose.window

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.core.DialogOptions

/**
 * The app's dialog window over Compose's Dialog, with DialogOptions as its options.
 * The window keeps room above and below the content for the parts a screen's layout places past
 * its content's edges (a title across its top, a button across its bottom), which the content's
 * own size leaves out.
 */
@Composable
fun Dialog(onDismissRequest: () -> Unit, dialogOptions: DialogOptions = DialogOptions(), content: @Composable () -> Unit) =
    androidx.compose.ui.window.Dialog(onDismissRequest, dialogOptions.toDialogProperties()) {
        // The padding is vertical only; the width still follows the content.
        Box(Modifier.padding(vertical = 32.dp)) { content() }
    }
