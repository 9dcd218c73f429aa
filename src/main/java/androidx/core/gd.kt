package androidx.core

/** A blocking state: 1 Xposed, 2 root, 3 region or VPN, 4 emulator, 5 banned. */
data class gd(val code: Int) {
    fun a() = code
}
