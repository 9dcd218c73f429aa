package androidx.core

import androidx.compose.runtime.Composable

/** The settings dialog as MainPage's "setting" route calls it. */
object xx0 {
    @Composable
    fun c(onBack: () -> Unit) = SettingDialog(onDismissCallback = onBack)
}
