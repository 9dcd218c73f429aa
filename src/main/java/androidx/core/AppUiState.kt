/*
 * Global Compose states that any screen can read or write, and a change recomposes whatever reads
 * them. requestedPage starts at -1, meaning no page is requested.
 */
package androidx.core

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

/**
 * App-wide UI values: the page a flow asks MainPage to open (1 activation, 2 lucky draw, 3 tasks,
 * -1 none), the chosen language and the cutout height in layout units.
 */
object AppUiState {

    val requestedPage: MutableState<Int> = mutableStateOf(-1)
    val language: MutableState<Int> = mutableStateOf(0)
    val cutoutHeight: MutableState<Int> = mutableStateOf(0)
}
