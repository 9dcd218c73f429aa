package androidx.core

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/** The loading spinner (LoadingUi) under its short name. */
object q60 {
    @Composable
    fun a(modifier: Modifier) = LoadingUi(modifier)
}
