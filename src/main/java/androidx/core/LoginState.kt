/*
 * Login-screen types: LoginState is a closed set of actions, LoginUiState is the screen's
 * immutable state, and SignInIntents builds the Google Sign-In client.
 */
package androidx.core

import android.content.Context
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInOptions

/** The login screen's actions: loading on or off, and a Google account signed in. */
sealed class LoginState {
    class LoadingState(val isLoading: Boolean) : LoginState()

    /** A Google account: name, photo, id, ID token, e-mail and the account type (2 Google). */
    class LoggedInState(
        val name: String, val photoUrl: String, val id: String,
        val idToken: String, val email: String, val type: Int,
    ) : LoginState()
}

/** The login screen's state. */
data class LoginUiState(val loading: Boolean = false, val loginSuccess: Boolean = false)

/** Google sign-in's client for this app. */
object SignInIntents {
    /**
     * Asks for the default sign-in plus the e-mail address; a new client is built on every call
     * and nothing is cached.
     */
    fun client(context: Context) = GoogleSignIn.getClient(
        context, GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN).requestEmail().build(),
    )
}
