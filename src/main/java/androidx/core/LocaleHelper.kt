/*
 * Reads the app locale from the app context's resources and the device locale from the system
 * Resources; switching edits those configurations in place.
 */
package androidx.core

import android.content.Context
import android.content.res.Resources
import java.util.Locale

/** Locales: the app's current one, the device's own one, and switching the app's. */
object LocaleHelper {

    /** The locale the app's resources use. */
    fun appLocale(): Locale = AppContext.context.resources.configuration.locales[0]

    /** The device's locale, whatever language the app shows. */
    fun systemLocale(): Locale = Resources.getSystem().configuration.locales[0]

    /** Shows the app in the given locale from now on. */
    @Suppress("DEPRECATION")
    fun setAppLocale(context: Context, locale: Locale) {
        // Also changes the JVM default, so Locale-dependent formatting follows the new language.
        Locale.setDefault(locale)
        // A set means Resources shared by both contexts are updated only once.
        for (res in setOf(context.resources, AppContext.context.resources)) {
            val config = res.configuration
            config.setLocale(locale)
            res.updateConfiguration(config, res.displayMetrics)
        }
    }
}
