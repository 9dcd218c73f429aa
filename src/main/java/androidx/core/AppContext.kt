/*
 * Gives access to the application context from App, and opens links and the store page through
 * ACTION_VIEW intents. Both launches add FLAG_ACTIVITY_NEW_TASK when the context is not an
 * Activity, because starting an activity from any other context needs a new task.
 */
package androidx.core

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.annotation.StringRes
import com.selnonex.pocketfood.app.App

/**
 * The application context and its resources, for code that has no context of its own.
 */
object AppContext {

    val context: Context get() = App.getInstance()

    fun getString(@StringRes id: Int): String = context.getString(id)

    fun getString(@StringRes id: Int, vararg args: Any): String = context.getString(id, *args)

    /** Opens the link in a browser; an empty link does nothing. */
    fun openUrl(context: Context, url: String?) {
        if (url.isNullOrEmpty()) return
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
        if (context !is android.app.Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        // runCatching drops any failure to start, such as no app that can handle the link, so the
        // call returns quietly.
        runCatching { context.startActivity(intent) }
    }
}

fun Context.openUrl(url: String?) = AppContext.openUrl(this, url)

/** Opens the app's store page: in the store app, or on the web store when there is none. */
fun openAppStore(context: Context, packageName: String) {
    val intent = Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$packageName"))
    if (context !is android.app.Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    // If the store-scheme link cannot be started, openUrl opens the same app's page on the web
    // store.
    runCatching { context.startActivity(intent) }
        .onFailure { AppContext.openUrl(context, "https://play.google.com/store/apps/details?id=$packageName") }
}
