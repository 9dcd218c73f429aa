/*
 * Turns numbers and millisecond spans into display text, always with Locale.US so digits and
 * separators don't follow the device locale.
 */
package androidx.core

import java.util.Locale

/**
 * Amounts as the screens show them: compact with K, M, B, T above a thousand (1234 -> "1.23K").
 */
object NumberFormatter {

    private val units = arrayOf("", "K", "M", "B", "T")

    fun format(value: Number): String {
        var v = value.toDouble()
        var unit = 0
        // For example, 1_234_567 divides twice to 1.234567 with M; past T it stops dividing, so
        // 5e15 shows as 5000T.
        while (Math.abs(v) >= 1000 && unit < units.size - 1) {
            v /= 1000
            unit++
        }
        if (unit == 0) return v.toLong().toString()
        // Zeros and then a bare dot are trimmed, so 1500 gives 1.5K and 2000 gives 2K.
        return String.format(Locale.US, "%.2f", v).trimEnd('0').trimEnd('.') + units[unit]
    }
}

/** The exact amount with digit grouping: 12345 -> "12,345". */
fun Int.formatToExact(): String = String.format(Locale.US, "%,d", this)

/** A time span in milliseconds as HH:MM:SS: a time left, or the offline dialog's time away. */
fun formatDuration(ms: Long): String {
    val s = ms / 1000
    return String.format(Locale.US, "%02d:%02d:%02d", s / 3600, s / 60 % 60, s % 60)
}
