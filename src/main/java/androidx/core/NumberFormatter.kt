package androidx.core

import java.util.Locale

/**
 * Amounts as the screens show them: compact with K, M, B, T above a thousand (1234 -> "1.23K").
 * BalanceFormatter is the same.
 */
object NumberFormatter {

    private val units = arrayOf("", "K", "M", "B", "T")

    fun format(value: Number): String {
        var v = value.toDouble()
        var unit = 0
        while (Math.abs(v) >= 1000 && unit < units.size - 1) {
            v /= 1000
            unit++
        }
        if (unit == 0) return v.toLong().toString()
        return String.format(Locale.US, "%.2f", v).trimEnd('0').trimEnd('.') + units[unit]
    }
}

/** A time span: the offline dialog's time away. */
object Formatter {
    fun format(ms: Long): String = b(ms)
}

typealias BalanceFormatter = NumberFormatter

/** The exact amount with digit grouping: 12345 -> "12,345". */
fun Int.formatToExact(): String = String.format(Locale.US, "%,d", this)

/** A time left in milliseconds as HH:MM:SS. */
fun b(ms: Long): String {
    val s = ms / 1000
    return String.format(Locale.US, "%02d:%02d:%02d", s / 3600, s / 60 % 60, s % 60)
}

fun Long.c(): String = b(this)
