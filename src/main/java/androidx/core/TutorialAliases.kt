package androidx.core

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/** The tutorial's pointing finger under its short name (PublicityDialog). */
@Composable
fun b(modifier: Modifier) = Finger(modifier)
