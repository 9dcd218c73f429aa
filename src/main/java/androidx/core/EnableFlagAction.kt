package androidx.core

/**
 * Turns ticking back on. It is passed as the last callback to AdHelper.showRewardedAd.
 */
val EnableFlagAction: () -> Unit = { PlayerData.setTickEnabled(true) }
