package androidx.core

import kotlin.math.roundToInt

object ca0 {

    fun d(value: Float): Int = value.roundToInt()
}
