/*
 * Reads the installed version name from the package manager. A failure or a null name gives an
 * empty string.
 */
package androidx.core

import android.content.Context

object AppVersion {

    /** The app's version name, "" when unknown. */
    fun versionName(context: Context): String =
        runCatching { context.packageManager.getPackageInfo(context.packageName, 0).versionName }.getOrNull() ?: ""
}
