package androidx.core

/** MainViewModel's state: the gift box's menu badge and the login dialog. */
data class MainState(val giftAvailable: Boolean = false, val loginDialogVisible: Boolean = false)
