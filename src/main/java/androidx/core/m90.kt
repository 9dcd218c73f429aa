package androidx.core

/** MainViewModel's state: the gift box's menu badge and the login dialog. */
data class m90(val giftAvailable: Boolean = false, val loginDialogVisible: Boolean = false) {
    fun hasNewGift() = giftAvailable

    fun isDialogVisible() = loginDialogVisible
}

typealias MainState = m90
