/*
 * Loading layer driven by AppState's UI state: because the state is read inside the composable,
 * the overlay appears and vanishes as loading changes.
 */
package androidx.core

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

@Composable
fun LoadingOverlay() {
    // Renders nothing unless the current UI state reports loading; the overlay then fills its
    // parent with the indicator centred.
    if (AppState.uiState().value.loading) {
        Box(
            Modifier.fillMaxSize()
                .clickable(enabled = false, onClick = FullscreenClickableBox),
            Alignment.TopStart,
        ) {
            LoadingUi(Modifier.align(Alignment.Center))
        }
    }
}
