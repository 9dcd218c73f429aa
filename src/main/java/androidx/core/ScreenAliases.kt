package androidx.core

import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/** The app theme around the whole UI. */
@Composable
fun AppTheme(content: @Composable () -> Unit) = MaterialTheme(content = content)

/** LoadingUi and RetryDialog under the other names the screens call them by. */
@Composable
fun LoadingIndicator(modifier: Modifier) = LoadingUi(modifier)

@Composable
fun a(modifier: Modifier) = LoadingUi(modifier)

@Composable
fun ConfirmDialog(errorCode: Int?, onRetryAction: () -> Unit, onCancelAction: () -> Unit) =
    RetryDialog(errorCode, onRetryAction, onCancelAction)

@Composable
fun a(errorCode: Int?, onRetryAction: () -> Unit, onCancelAction: () -> Unit) =
    RetryDialog(errorCode, onRetryAction, onCancelAction)
