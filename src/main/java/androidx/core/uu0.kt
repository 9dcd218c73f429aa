package androidx.core

import androidx.compose.runtime.Composable

/** The retry dialog (RetryDialog) under its short name. */
object uu0 {
    @Composable
    fun a(errorCode: Int?, onRetryAction: () -> Unit, onCancelAction: () -> Unit) =
        RetryDialog(errorCode, onRetryAction, onCancelAction)
}
