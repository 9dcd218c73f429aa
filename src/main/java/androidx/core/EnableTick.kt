package androidx.core

/**
 * Turns ticking back on. It is passed as the last callback to AdHelper.showRewardedAd.
 */
val enableTick: () -> Unit = { PlayerData.setTickEnabled(true) }
