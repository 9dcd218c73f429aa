/*
 * Stands in for Google Sign-In (play-services-auth), which can't be had here: the client's sign-in
 * intent opens a sign-in screen that signs nobody in by itself; the account is the one the answer
 * to that screen carries in its extras (displayName, photoUrl, id, idToken, email), as whoever
 * answers it (a test, or what started the screen) fills them. An answer without an id is a
 * cancelled sign-in.
 */
package com.google.android.gms.auth.api.signin

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.tasks.Task

object GoogleSignIn {
    /**
     * The options are ignored here.
     */
    @JvmStatic
    fun getClient(context: Context, options: GoogleSignInOptions) = GoogleSignInClient(context)

    @JvmStatic
    fun getSignedInAccountFromIntent(data: Intent?): Task<GoogleSignInAccount> {
        val extras = data?.extras
        // Every failure here is a cancel, while the real call also fails with other status codes.
        val id = extras?.getString("id") ?: return Task(null, ApiException(12501))
        return Task(GoogleSignInAccount(
            extras.getString("displayName"), extras.getString("photoUrl")?.let(Uri::parse), id,
            extras.getString("idToken"), extras.getString("email"),
        ), null)
    }
}

class GoogleSignInClient(private val context: Context) {
    val signInIntent: Intent get() = Intent(context, SignInHubActivity::class.java)
}

class GoogleSignInOptions private constructor() {
    /**
     * The builder ignores the options it starts from, and requestEmail adds nothing.
     */
    class Builder(options: GoogleSignInOptions) {
        fun requestEmail() = this

        fun build() = GoogleSignInOptions()
    }

    companion object {
        @JvmField
        val DEFAULT_SIGN_IN = GoogleSignInOptions()
    }
}

class GoogleSignInAccount(val displayName: String?, val photoUrl: Uri?, val id: String?, val idToken: String?, val email: String?)

/** The sign-in screen: answers with the account it was given, if any. */
class SignInHubActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setResult(if (intent.hasExtra("id")) RESULT_OK else RESULT_CANCELED, Intent().putExtras(intent))
        finish()
    }
}
