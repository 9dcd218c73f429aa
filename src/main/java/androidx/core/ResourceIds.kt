package androidx.core

import android.content.Context

/** Resource ids looked up by name (GameBoardContent's pocket icon). */
object ResourceIds {
    /** The drawable named [name] in the app's package, or 0 when there is none. */
    fun drawableId(context: Context, name: String): Int =
        context.resources.getIdentifier(name, "drawable", context.packageName)
}
