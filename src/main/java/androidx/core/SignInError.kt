package androidx.core

/** A failed sign-in: the server's message and code (-1 when none). */
data class SignInError(val message: String?, val code: Int)
