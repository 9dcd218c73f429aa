/*
 * Holds the signed-in user, read once from AppSettings' saved JSON, and sends every change both
 * back to AppSettings and on to UiFlags so the three stay in step.
 */
package androidx.core

import com.google.gson.Gson
import com.selnonex.pocketfood.http.bean.user.User

/**
 * The signed-in user, kept across starts.
 */
object UserStore {

    /**
     * Missing or unreadable saved JSON yields null rather than an exception, so startup goes on
     * with nobody signed in.
     */
    private var user: User? = runCatching { Gson().fromJson(AppSettings.user(), User::class.java) }.getOrNull()

    init {
        UiFlags.setUser(user, false)
    }

    fun current(): User? = user

    /** The current user's id; 0 when nobody is signed in (never the save owner's -1). */
    fun uid(): Int = user?.uid ?: 0

    /** Saves the user; loggedIn marks an account sign-in (Google login). */
    fun saveUserInfo(info: User?, loggedIn: Boolean = false) {
        user = info
        AppSettings.saveUser(Gson().toJson(info))
        UiFlags.setUser(info, loggedIn)
    }

    /** A blocked user: forget the user and the token. */
    fun signOut() {
        saveUserInfo(null)
        AppSettings.setToken(null)
    }
}
