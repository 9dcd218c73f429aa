/*
 * Sends one fixed GameAnalytics design event each time reportShown is called; no state is kept.
 */
package androidx.core

import com.gameanalytics.sdk.GameAnalytics

/** Reports the level-up panel's opening to analytics. */
object LevelUpTracker {
    fun reportShown() = GameAnalytics.addDesignEvent("level_up:shown")
}
