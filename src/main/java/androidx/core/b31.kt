package androidx.core

import java.util.Locale

/** kotlin.text's contains under the short name NetworkChangeCallback uses. */
object b31 {
    fun G(text: CharSequence, other: CharSequence, ignoreCase: Boolean) = text.contains(other, ignoreCase)
}

/** The device's language and region (zb0.e()). */
fun getSystemLanguage(): Locale = LocaleHelper.systemLocale()
