package androidx.core

/** The reward popup: reward type (1 gold), amount, and whether an interstitial follows it. */
data class SuccessInfo(val type: Int, val amount: Int, val showInterAd: Boolean)
