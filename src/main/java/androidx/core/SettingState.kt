/*
 * Holds user settings, with sound and music on and language 0 by default.
 */
package androidx.core

data class SettingState(
    val versionName: String = "",
    val soundEnabled: Boolean = true,
    val musicEnabled: Boolean = true,
    val language: Int = 0,
    val showRatingDialog: Boolean = false
)
