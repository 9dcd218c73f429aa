package androidx.core

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

/**
 * App-wide UI values: the page a flow asks MainPage to open (1 activation, 2 lucky draw, 3 tasks,
 * -1 none), the chosen language and the cutout height in layout units. ScreenMetrics is the same.
 */
object gy0 {

    val a_4: gy0 get() = this

    private val page = mutableStateOf(-1)
    private val language = mutableStateOf(0)
    val cutoutHeight: MutableState<Int> = mutableStateOf(0)

    fun c(): MutableState<Int> = page

    fun d(): MutableState<Int> = language

    fun e(): MutableState<Int> = cutoutHeight
}

typealias ScreenMetrics = gy0
