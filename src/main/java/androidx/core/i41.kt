package androidx.core

import android.content.Context

object i41 {

    /** The app's version name, "" when unknown. */
    fun B(context: Context): String =
        runCatching { context.packageManager.getPackageInfo(context.packageName, 0).versionName }.getOrNull() ?: ""
}
