/*
 * Provides static float helpers that return the largest or the smallest of one required value and
 * any number of extra values.
 */
package androidx.core

open class FloatMath {
    companion object {
        @JvmStatic
        fun maxOf(
            a: Float,
            vararg other: Float,
        ): Float {
            var max = a
            // With no extra values, the first argument comes back unchanged.
            for (element in other) max = Math.max(max, element)
            return max
        }

        @JvmStatic
        fun minOf(
            a: Float,
            vararg other: Float,
        ): Float {
            var min = a
            for (element in other) min = Math.min(min, element)
            return min
        }
    }
}
