package androidx.core

/** The food list's state: a diamond purchase is on its way to the server. */
data class ls(val isLoading: Boolean = false) {
    fun a(isLoading: Boolean) = copy(isLoading = isLoading)
}
