package androidx.core

import android.content.Context
import androidx.compose.runtime.State
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.selnonex.pocketfood.ui.user.viewmodel.UserViewModel

/** The login screen's actions (LoginState names them as the screen sends them). */
sealed class fb1 {
    class a(private val isLoading: Boolean) : fb1() {
        fun a() = isLoading
    }

    /** A Google account: name, photo, id, ID token, e-mail and the account type (2 Google). */
    class b(
        private val name: String, private val photoUrl: String, private val id: String,
        private val idToken: String, private val email: String, private val type: Int,
    ) : fb1() {
        fun a() = name
        fun b() = photoUrl
        fun c() = id
        fun d() = idToken
        fun e() = email
        fun f() = type
    }
}

object LoginState {
    fun LoadingState(isLoading: Boolean) = fb1.a(isLoading)

    fun LoggedInState(name: String, photoUrl: String, id: String, idToken: String, email: String, type: Int) =
        fb1.b(name, photoUrl, id, idToken, email, type)
}

/** The login screen's state. */
data class nb1(val loading: Boolean = false, val loginSuccess: Boolean = false) {
    fun a(loading: Boolean = this.loading, loginSuccess: Boolean = this.loginSuccess) = copy(loading, loginSuccess)

    fun isLoading() = loading
}

fun UserViewModel.getState(): State<nb1> = state

/** Google sign-in's client for this app. */
object SignInIntents {
    fun client(context: Context) = GoogleSignIn.getClient(
        context, GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN).requestEmail().build(),
    )
}
