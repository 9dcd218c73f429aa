package androidx.core

/** A blocking state: 1 Xposed, 2 root, 3 region or VPN, 4 emulator, 5 banned. */
data class BlockState(val code: Int)
