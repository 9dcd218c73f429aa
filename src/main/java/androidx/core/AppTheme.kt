package androidx.core

import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable

/** The app theme around the whole UI. */
@Composable
fun AppTheme(content: @Composable () -> Unit) = MaterialTheme(content = content)
