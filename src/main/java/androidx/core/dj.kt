package androidx.core

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.annotation.StringRes
import com.selnonex.pocketfood.app.App

/**
 * The application context and its resources, for code that has no context of its own.
 * AppContext, AppContextHolder and AppUtils are the same helper under the names their callers use.
 */
object dj {

    val context: Context get() = b()

    fun b(): Context = App.context

    fun get(): Context = b()

    fun appContext(): Context = b()

    fun c(@StringRes id: Int): String = b().getString(id)

    fun getString(@StringRes id: Int): String = c(id)

    fun d(@StringRes id: Int, vararg args: Any): String = b().getString(id, *args)

    /** Opens the link in a browser; an empty link does nothing. */
    fun g(context: Context, url: String?) {
        if (url.isNullOrEmpty()) return
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
        if (context !is android.app.Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        runCatching { context.startActivity(intent) }
    }

    fun openUrl(context: Context, url: String?) = g(context, url)
}

typealias AppContext = dj

typealias AppContextHolder = dj

typealias AppUtils = dj

fun Context.openUrl(url: String?) = dj.g(this, url)

/** Opens the app's store page: in the store app, or on the web store when there is none. */
fun openAppStore(context: Context, packageName: String) {
    val intent = Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$packageName"))
    if (context !is android.app.Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    runCatching { context.startActivity(intent) }
        .onFailure { dj.g(context, "https://play.google.com/store/apps/details?id=$packageName") }
}
