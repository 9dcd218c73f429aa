/*
 * Turns an opening intent into a SignInAndBind action that carries the full link, for VIEW intents
 * only; a null intent or one without data is ignored.
 */
package androidx.core

import android.content.Intent

/** The intent the app is opened with: a bind link (one with a wid) signs in, then binds. */
object IntentHandler {

    fun handle(intent: Intent?) {
        val link = intent?.data ?: return
        if (intent.action == Intent.ACTION_VIEW && link.getQueryParameter("wid") != null) {
            GlobalViewModel.dispatch(GlobalAction.SignInAndBind(link.toString()))
        }
    }
}
