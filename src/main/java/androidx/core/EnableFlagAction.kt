package androidx.core

/**
 * Turns ticking back on. It is passed as the last callback to ShowToastHelper.show.
 */
val EnableFlagAction: () -> Unit = { PlayerData.setTickEnabled(true) }
